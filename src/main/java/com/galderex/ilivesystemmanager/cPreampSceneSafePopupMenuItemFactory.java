/*
 * Provides a one-item popup menu holding a "Scene Safe" check box and keeps it in two-way sync
 * with a scene-safe discovery model. AboutToShowMenu subscribes to model changes and loads the
 * left socket's state before attaching the click listener, and MenuClosed later detaches both.
 * Clicks write to the left socket and optionally the right one, while model changes refresh the
 * box from the left socket only.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cIOCardSceneSafeDiscovery;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cPreampSceneSafePopupMenuItemFactory implements iPopupMenuItemFactory {
	public cPreampSceneSafePopupMenuItemFactory(cIOCardSceneSafeDiscovery IOCardDiscovery, int SocketNumberL, int SocketNumberR)
	{
		mIOCardSceneSafeDiscovery = IOCardDiscovery;
		mSocketNumberLeft = SocketNumberL;
		mSocketNumberRight = SocketNumberR;
		
		mSceneSafeSwitch = new JCheckBoxMenuItem("Scene Safe");
		mSwitchListener = new cSwitchListener();
		mModelListener = new cModelListener();
	}
	
	private JCheckBoxMenuItem mSceneSafeSwitch;
	private ItemListener mSwitchListener;
	private ChangeListener mModelListener;
	private cIOCardSceneSafeDiscovery mIOCardSceneSafeDiscovery;
	private int mSocketNumberLeft;
	private int mSocketNumberRight;
	/**
	 * True only while the model listener is setting the box, so the item listener ignores that
	 * programmatic change instead of writing it back to the model.
	 */
	private boolean mUpdatingFromModel;
	
	@Override
	public List<JMenuItem> GetMenuItems() {
		List<JMenuItem> Items = new ArrayList<JMenuItem>(1);
		Items.add(mSceneSafeSwitch);
		return Items;
	}

	@Override
	public void MenuClosed() {		
		// Removing the listeners is deferred to a later turn of the Swing event queue rather than
		// done during the close call, because a click on the check box closes the menu before the
		// item is toggled.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				mSceneSafeSwitch.removeItemListener(mSwitchListener);
				mIOCardSceneSafeDiscovery.RemoveChangeListener(mModelListener);
			}
		});
	}

	@Override
	public void AboutToShowMenu() {
		mIOCardSceneSafeDiscovery.AddChangeListener(mModelListener);
		// The selection is set before the item listener is added, so loading the current state
		// does not trigger a SetSceneSafe call.
		mSceneSafeSwitch.setSelected(mIOCardSceneSafeDiscovery.IsSceneSafe(mSocketNumberLeft));
		mSceneSafeSwitch.addItemListener(mSwitchListener);
	}
	
	private class cSwitchListener implements ItemListener
	{
		@Override
		public void itemStateChanged(ItemEvent e) {
			if (mUpdatingFromModel) {
				return;
			}
			mIOCardSceneSafeDiscovery.SetSceneSafe(mSocketNumberLeft, (e.getStateChange()) == ItemEvent.SELECTED);
			// A negative right socket number skips the second write, so only the left socket
			// changes.
			if (mSocketNumberRight >= 0) {
				mIOCardSceneSafeDiscovery.SetSceneSafe(mSocketNumberRight, (e.getStateChange()) == ItemEvent.SELECTED);
			}
		}
	}
	
	private class cModelListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e) {
			mUpdatingFromModel = true;
			try {
				mSceneSafeSwitch.setSelected(mIOCardSceneSafeDiscovery.IsSceneSafe(mSocketNumberLeft));
			} finally {
				mUpdatingFromModel = false;
			}
		}
	}
}
