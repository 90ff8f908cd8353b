/*
 * Stacks four transparent panels over a frame with an OverlayLayout and routes content, popups and
 * mouse input to them. Children added first are painted on top and hit-tested first, so the
 * busy-status panel lies above the message panel, which lies above the base panel, with the
 * free-draw panel lowest. A layer lets mouse events fall through to what is beneath it until a
 * listener is attached, so showing a popup or busy component attaches an empty adapter to its
 * layer to swallow clicks, and removing it detaches that adapter. When built for an internal frame
 * with a non-zero event mask, the base layer forwards its mouse events to the frame's content
 * components.
 */
package com.galderex.gui;

import com.galderex.common.cUtilityMethods;
import com.galderex.common.iCallBack;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.SwingUtilities;

public class cJGlassPane extends JPanel implements iGlassPane
{
	/**
	 * Two separate adapters let each layer's blocking be attached and removed on its own; they do
	 * nothing, and their presence alone makes the layer consume mouse events.
	 */
	private final cBlockMouseEventsAdapter mBlockMessageLayerMouseEventsAdapter = new cBlockMouseEventsAdapter();
	private final cBlockMouseEventsAdapter mBlockBusyStatusLayerMouseEventsAdapter = new cBlockMouseEventsAdapter();
	/**
	 * Tracks whether each adapter is currently attached, so it is added at most once and removed
	 * only when present.
	 */
	private boolean mBlockMessageLayerMouseInput;
	private boolean mBlockBusyStatusLayerMouseInput;
	private JPanel mBusyStatusLayerPanel;
	private JPanel mMessageLayerPanel;
	private JPanel mBaseLayerPanel;
	private JPanel mFreeDrawLayerPanel;
	private JInternalFrame mInternalFrame;
	/**
	 * Modifier bits cleared from forwarded events; zero means no forwarding listener is installed.
	 */
	private int mEventsToScreen;
	/**
	 * Target of the last forwarded event, used to synthesize MOUSE_EXITED and MOUSE_ENTERED when
	 * the pointer moves between components.
	 */
	private Component mLastComponent;
	
	public cJGlassPane()
	{
		super();
		LayoutPanelLayers();
		// Calls the superclass directly; the overridden setVisible would force true anyway.
		super.setVisible(true);	//Must always be visible.
	}	
	
	public cJGlassPane(JInternalFrame InternalFrame, int EventsToScreen)
	{
		this();
		mInternalFrame = InternalFrame;
		mEventsToScreen = EventsToScreen;
		// Without both a frame and a non-zero mask the base layer has no listener, and mouse
		// events pass through the pane to the frame's content.
		if((mInternalFrame != null) && (mEventsToScreen != 0))
		{	
			cFilterMouseEventsListener FilterMouseEventsListener = new cFilterMouseEventsListener();	
			// Listening here makes the base layer receive every event no upper layer blocks, which
			// is why those events must then be forwarded by hand.
			mBaseLayerPanel.addMouseListener(FilterMouseEventsListener);
			mBaseLayerPanel.addMouseMotionListener(FilterMouseEventsListener);
		}
	}
	
	public void Destruct()
	{
		// Detaching the blockers first keeps the flags matched to the listeners before the layers
		// are emptied.
		BlockMessageLayerMouseInput(false);
		BlockBusyStatusLayerMouseInput(false);
		mBusyStatusLayerPanel.removeAll();
		mMessageLayerPanel.removeAll();
		mBaseLayerPanel.removeAll();
		mFreeDrawLayerPanel.removeAll();
		// super.removeAll removes the four layer panels themselves, whereas the overridden
		// removeAll only empties the base layer.
		super.removeAll();
	}

	private ArrayList<iCallBack> mPainters = new ArrayList<iCallBack>();
	
	/**
	 * Painters run in the order added, each given the same Graphics on every repaint; a painter
	 * added twice runs twice.
	 */
	public void AddPainter(iCallBack Painter)
	{
		mPainters.add(Painter);
	}
	
	public void ClearPainters()
	{
		mPainters.clear();
	}
	
	protected void paintComponent(Graphics g)
	{
		// Because the pane is not opaque, the superclass fills no background, so painters draw
		// over the frame content and beneath the layer panels painted afterwards.
		super.paintComponent(g);
		for(iCallBack CallBack : mPainters)
		{
			CallBack.Run(g);
		}
	}
	
	private void LayoutPanelLayers()
	{		
		// The order of the add calls below sets the stacking: index 0 is topmost.
		setLayout(new OverlayLayout(this));
		// A null background makes each panel inherit its parent's, and setOpaque(false) stops it
		// being painted, so every layer is see-through.
		setBackground(null);
		setOpaque(false);

		mBusyStatusLayerPanel = new JPanel(new GridBagLayout());
		mBusyStatusLayerPanel.setBackground(null);
		mBusyStatusLayerPanel.setOpaque(false);

		mMessageLayerPanel = new JPanel(new GridBagLayout());
		mMessageLayerPanel.setBackground(null);
		mMessageLayerPanel.setOpaque(false);
		
		mBaseLayerPanel = new JPanel(new GridBagLayout());
		mBaseLayerPanel.setBackground(null);
		mBaseLayerPanel.setOpaque(false);

		// No layout manager, so components added here keep whatever bounds their caller set.
		mFreeDrawLayerPanel = new JPanel(null);
		mFreeDrawLayerPanel.setBackground(null);
		mFreeDrawLayerPanel.setOpaque(false);

		// super.add is needed because this class overrides add to put components into the base
		// layer.
		super.add(mBusyStatusLayerPanel);
		super.add(mMessageLayerPanel);
		super.add(mBaseLayerPanel);
		super.add(mFreeDrawLayerPanel);
	}
	
	/**
	 * The argument is ignored: hiding the pane would hide every layer.
	 */
	@Override public void setVisible(boolean aFlag)
	{
		super.setVisible(true);	//Must always be visible
	}
	
	private void BlockMessageLayerMouseInput(boolean Block)
	{
		// Acting only on a change makes repeated calls harmless.
		if(mBlockMessageLayerMouseInput != Block)
		{
			mBlockMessageLayerMouseInput = Block;
			if(mBlockMessageLayerMouseInput)
			{
				mMessageLayerPanel.addMouseListener(mBlockMessageLayerMouseEventsAdapter);
			}
			else
			{
				mMessageLayerPanel.removeMouseListener(mBlockMessageLayerMouseEventsAdapter);
			}
		}
	}
	
	/**
	 * Display Component in the center of the message layer and block mouse input to the layers beneath it.
	 */
	@Override public void DisplayPopupComponent(Component PopupComponent)
	{
		// Blocking comes first so input is swallowed from the moment the popup is added.
		BlockMessageLayerMouseInput(true);
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		// With weights of 1 and fill NONE the single cell spans the panel and the component stays
		// at its preferred size, centred.
		GBConst.weightx = 1;
		GBConst.weighty = 1;	
		mMessageLayerPanel.add(PopupComponent, GBConst);
		mMessageLayerPanel.revalidate();
		mMessageLayerPanel.repaint();
	}
	
	/**
	 * Remove a popup component. which was added with DisplayPopupComponent()
	 */
	@Override public void RemovePopupComponent(Component PopupComponent)
	{
		mMessageLayerPanel.remove(PopupComponent);
		// Lower layers receive input again once the component is gone.
		BlockMessageLayerMouseInput(false);
		mMessageLayerPanel.revalidate();
		mMessageLayerPanel.repaint();
	}
	
	private void BlockBusyStatusLayerMouseInput(boolean Block)
	{
		if(mBlockBusyStatusLayerMouseInput != Block)
		{
			mBlockBusyStatusLayerMouseInput = Block;
			if(mBlockBusyStatusLayerMouseInput)
			{
				mBusyStatusLayerPanel.addMouseListener(mBlockBusyStatusLayerMouseEventsAdapter);
			}
			else
			{
				mBusyStatusLayerPanel.removeMouseListener(mBlockBusyStatusLayerMouseEventsAdapter);
			}
		}
	}
	
	
	/**
	 * Works like DisplayPopupComponent but on the topmost layer, which covers the message layer
	 * too.
	 */
	@Override public void DisplayBusyStatusComponent(Component PopupComponent)
	{
		BlockBusyStatusLayerMouseInput(true);
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;	
		mBusyStatusLayerPanel.add(PopupComponent, GBConst);
		mBusyStatusLayerPanel.revalidate();
		mBusyStatusLayerPanel.repaint();
	}
	
	@Override public void RemoveBusyStatusComponent(Component PopupComponent)
	{
		mBusyStatusLayerPanel.remove(PopupComponent);
		BlockBusyStatusLayerMouseInput(false);
		mBusyStatusLayerPanel.revalidate();
		mBusyStatusLayerPanel.repaint();
	}
	
	@Override public void AddMouseListenerToTopLayer(MouseListener l)
	{
		// Goes to the busy-status panel, the topmost layer.
		cUtilityMethods.AddMouseListenerToComponent(mBusyStatusLayerPanel, l);
	}

	@Override public void RemoveMouseListenerFromTopLayer(MouseListener l)
	{
		cUtilityMethods.RemoveMouseListenerFromComponent(mBusyStatusLayerPanel, l);
	}
	
	
	
	/**
	 * Overrides Container.add so a bare add lands centred in the base layer rather than becoming a
	 * new overlay child.
	 */
	public Component add(Component Comp)
	{
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;	
		add(Comp, GBConst);				
		return(Comp);
	}
	
	/**
	 * Add a component to the message layer of the glass panel.
	 */
	public void addMessage(Component Comp, Object Constraints)
	{
		// Unlike DisplayPopupComponent, this does not block mouse input to lower layers.
		mMessageLayerPanel.add(Comp, Constraints);			
		mMessageLayerPanel.revalidate();
		mMessageLayerPanel.repaint();
	}
	
	/**
	 * Add a component to the base layer of the glass panel.  Can be covered by the busy status and message layers.
	 */
	public void add(Component Comp, Object Constraints)
	{
		// A null component is ignored rather than passed to the panel.
		if(Comp != null)
		{
			mBaseLayerPanel.add(Comp, Constraints);			
			mBaseLayerPanel.revalidate();
			mBaseLayerPanel.repaint();
		}
	}		
	
	public void remove(Component Comp)
	{
		if(Comp != null)
		{
			mBaseLayerPanel.remove(Comp);			
			mBaseLayerPanel.revalidate();
			mBaseLayerPanel.repaint();
		}
	}	
	
	/**
	 * Clears only the base layer; the layer panels and the popup, busy-status and free-draw
	 * contents remain.
	 */
	@Override public void removeAll()
	{
		mBaseLayerPanel.removeAll();
		mBaseLayerPanel.revalidate();
		mBaseLayerPanel.repaint();
	}
	
	public void AddFree(Component Comp)
	{
		mFreeDrawLayerPanel.add(Comp);			
		mFreeDrawLayerPanel.revalidate();
		mFreeDrawLayerPanel.repaint();
	}
	
	public void RemoveFree(Component Comp)
	{
		mFreeDrawLayerPanel.remove(Comp);			
		mFreeDrawLayerPanel.revalidate();
		mFreeDrawLayerPanel.repaint();
	}

	private class cBlockMouseEventsAdapter extends MouseAdapter
	{
		//If there is no mouse listener then the mouse events get routed to the underlying components.
	}	

	private void RedirectEvent(MouseEvent e)
	{
		Point GlassPanePoint = e.getPoint();
		// The point is re-expressed in content-pane coordinates to find the target there.
		Point ContainerPoint = SwingUtilities.convertPoint(this, GlassPanePoint, mInternalFrame.getContentPane());
		// Points at y 0 or above the content pane's top edge are dropped and nothing is forwarded.
		if(ContainerPoint.y>0)
		{
			Component LocalComponent = SwingUtilities.getDeepestComponentAt(mInternalFrame.getContentPane(), ContainerPoint.x, ContainerPoint.y);
			if(LocalComponent != null)
			{
				// Example: with a mask of 4 and modifiers of 20, 20 & ~4 gives 16, so the masked
				// bits never reach the content components.
				int Modifiers = e.getModifiers() & (~mEventsToScreen);
				Point ComponentPoint = SwingUtilities.convertPoint(this, GlassPanePoint, LocalComponent);
				// On a change of target, the previous component gets MOUSE_EXITED and the new one
				// MOUSE_ENTERED, both at (0,0), so hover state follows the pointer even though the
				// real events land on the glass pane.
				if(mLastComponent != LocalComponent)
				{								
					if(mLastComponent != null)
					{
						mLastComponent.dispatchEvent(new MouseEvent(mLastComponent, MouseEvent.MOUSE_EXITED    , e.getWhen()  , Modifiers, 0             , 0             , e.getClickCount(), e.isPopupTrigger()));
					}
					LocalComponent.dispatchEvent(new MouseEvent(LocalComponent,   MouseEvent.MOUSE_ENTERED, e.getWhen(), Modifiers, 0, 0, e.getClickCount(), e.isPopupTrigger()));
					mLastComponent = LocalComponent;	
				}
				// Re-dispatches the original event type with the point converted into the target's
				// coordinates.
				LocalComponent.dispatchEvent(new MouseEvent(LocalComponent, e.getID(), e.getWhen(), Modifiers, ComponentPoint.x, ComponentPoint.y, e.getClickCount(), e.isPopupTrigger()));
			}
		}					
	}
	
	/**
	 * Sends every button and motion event through RedirectEvent; wheel events are not handled
	 * here.
	 */
	private class cFilterMouseEventsListener implements MouseListener, MouseMotionListener
	{
		public void mousePressed (MouseEvent e) {RedirectEvent(e);}
		public void mouseClicked (MouseEvent e) {RedirectEvent(e);}
		public void mouseReleased(MouseEvent e) {RedirectEvent(e);}
		public void mouseEntered (MouseEvent e) {RedirectEvent(e);}
		public void mouseExited  (MouseEvent e) {RedirectEvent(e);}
		public void mouseDragged(MouseEvent e) {RedirectEvent(e);}
		public void mouseMoved  (MouseEvent e) {RedirectEvent(e);}
	}

}
