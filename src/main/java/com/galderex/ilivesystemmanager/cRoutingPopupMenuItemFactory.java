/*
 * Builds the entries of a routing popup menu for one channel strip, choosing them by strip type:
 * "All On"/"All Off" items, "All Pre"/"All Post" items, and for aux and FX types a submenu of
 * mutually exclusive send-source choices, one per eInputChannelSourcePoint value. One shared
 * action listener handles every item. It looks up the strip's channel multiplexer and sets the
 * assignment, pre/post state or send source on it. AboutToShowMenu ticks the current send source
 * and adds a listener that keeps the tick in step with later changes. MenuClosed removes that
 * listener, so each show should be paired with a close.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cInputChannelSourcePoint.eInputChannelSourcePoint;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cSendSourceController;
import com.galderex.ilive.iLiveManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cRoutingPopupMenuItemFactory implements iPopupMenuItemFactory
{

	/**
	 * Together with mChannelTypeNumber, this selects the channel multiplexer that is fetched
	 * afresh on every action.
	 */
	cMixConfigurationSettings.eChannelStripType mStripType;
	int mChannelTypeNumber;
	ciLiveSystemManager miLiveSystemManager;

	private List<JMenuItem> mMenuItems;
	private JMenuItem mAssignAll;
	private JMenuItem mUnassignAll;
	private JMenuItem mPreAll;
	private JMenuItem mPostAll;
	private JMenu mAuxSendSourceMenu;
	/**
	 * Indexed by ordinal: entry i stands for eInputChannelSourcePoint.values()[i], so the third
	 * source point is at index 2.
	 */
	private JCheckBoxMenuItem mAuxSendSourceChoices[];
	/**
	 * The group makes the check-box items act as radio buttons, so selecting one clears the rest.
	 */
	private ButtonGroup mAuxSendRadioGroup;

	public cRoutingPopupMenuItemFactory(
			iLiveManager LiveManager,
			cMixConfigurationSettings.eChannelStripType StripType,
			int ChannelTypeNumber)
	{
		mMenuItems = new ArrayList<JMenuItem>();
		// The cast requires the passed manager to be a ciLiveSystemManager; any other
		// implementation throws ClassCastException here.
		miLiveSystemManager = (ciLiveSystemManager) LiveManager;
		mStripType = StripType;
		mChannelTypeNumber = ChannelTypeNumber;

		// Create menu items based on channel type
		if(eChannelStripType.ASSIGN_ALL_CHANNEL_TYPES.contains(StripType))
		{
			mAssignAll = new JMenuItem("All On");
			// mMenuButtonListener is declared further down, but field initialisers run before the
			// constructor body, so it is already set here.
			mAssignAll.addActionListener(mMenuButtonListener);
			mMenuItems.add(mAssignAll);

			mUnassignAll = new JMenuItem("All Off");
			mUnassignAll.addActionListener(mMenuButtonListener);
			mMenuItems.add(mUnassignAll);
		}

		if(eChannelStripType.PRE_POST_TYPES.contains(StripType))
		{
			mPreAll = new JMenuItem("All Pre");
			mPreAll.addActionListener(mMenuButtonListener);
			mMenuItems.add(mPreAll);

			mPostAll = new JMenuItem("All Post");
			mPostAll.addActionListener(mMenuButtonListener);
			mMenuItems.add(mPostAll);
		}

		if (eChannelStripType.AUX_FX_TYPES.contains(mStripType))
		{
			// Create menu items for sendsource
			mAuxSendRadioGroup = new ButtonGroup();
			// Mono and stereo aux strips get "Aux Send Source"; every other AUX_FX type gets "FX
			// Send Source".
			if ((mStripType == eChannelStripType.MONO_AUX_CHANNEL)||(mStripType == eChannelStripType.STEREO_AUX_CHANNEL))
			{
				mAuxSendSourceMenu = new JMenu("Aux Send Source");
			}
			else
			{
				mAuxSendSourceMenu = new JMenu("FX Send Source");
			}
			eInputChannelSourcePoint[] SourcePoints = eInputChannelSourcePoint.values();
			mAuxSendSourceChoices = new JCheckBoxMenuItem[SourcePoints.length];
			for (int i=0; i<SourcePoints.length; i++)
			{
				mAuxSendSourceChoices[i] = new JCheckBoxMenuItem((SourcePoints[i]).toString());
				mAuxSendSourceMenu.add(mAuxSendSourceChoices[i]);
				mAuxSendRadioGroup.add(mAuxSendSourceChoices[i]);
				mAuxSendSourceChoices[i].addActionListener(mMenuButtonListener);
			}
			// A JMenu can go in this List<JMenuItem> because JMenu extends JMenuItem.
			mMenuItems.add(mAuxSendSourceMenu);
		}
	}

	/**
	 * Returns the internal list itself; it is empty for a strip type that is in none of the three
	 * sets.
	 */
	@Override
	public List<JMenuItem> GetMenuItems() {
		return mMenuItems;
	}

	@Override
	public void AboutToShowMenu() {
		if (eChannelStripType.AUX_FX_TYPES.contains(mStripType))
		{
			eInputChannelSourcePoint SourcePoint =
			miLiveSystemManager.GetMultiplexerManager().GetChannelMultiplexer(mStripType,mChannelTypeNumber).GetSendSourceController().GetSendSource();
			// The ordinal lookup works because the array was filled from values() in the same
			// order.
			mAuxSendSourceChoices[SourcePoint.ordinal()].setSelected(true);
			// A listener is added on every show and removed only in MenuClosed.
			miLiveSystemManager.GetMultiplexerManager().GetChannelMultiplexer(mStripType,mChannelTypeNumber).GetSendSourceController().AddSendSourceListener(mSendSourceListener);
		}
	}

	@Override
	public void MenuClosed() {
		if (cMixConfigurationSettings.eChannelStripType.AUX_FX_TYPES.contains(mStripType))
		{
			miLiveSystemManager.GetMultiplexerManager().GetChannelMultiplexer(mStripType,mChannelTypeNumber).GetSendSourceController().RemoveSendSourceListener(mSendSourceListener);
		}
	}


	private cPopupMenuActionListener mMenuButtonListener = new cPopupMenuActionListener();
	private cSendSourceChangeListener mSendSourceListener = new cSendSourceChangeListener();

	class cPopupMenuActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			Object Source = e.getSource();

			// Fields for items that were never created stay null, and equals(null) is false, so
			// those branches are skipped.
			if(Source.equals(mAssignAll))
			{
				miLiveSystemManager.GetMultiplexerManager().GetChannelMultiplexer(mStripType,mChannelTypeNumber).SetAllAssign(true);
			}
			else if(Source.equals(mUnassignAll))
			{
				miLiveSystemManager.GetMultiplexerManager().GetChannelMultiplexer(mStripType,mChannelTypeNumber).SetAllAssign(false);
			}
			else if(Source.equals(mPreAll))
			{
				miLiveSystemManager.GetMultiplexerManager().GetChannelMultiplexer(mStripType,mChannelTypeNumber).SetAllPre(true);
			}
			else if(Source.equals(mPostAll))
			{
				miLiveSystemManager.GetMultiplexerManager().GetChannelMultiplexer(mStripType,mChannelTypeNumber).SetAllPre(false);
			}
			else
			{
				// A linear search maps the clicked check box back to its index i, then to the
				// source point values()[i].
				for (int i=0; i<mAuxSendSourceChoices.length; i++)
				{
					if (mAuxSendSourceChoices[i] == Source)
					{
						miLiveSystemManager.GetMultiplexerManager().GetChannelMultiplexer(mStripType,mChannelTypeNumber).GetSendSourceController().SetSendSource(eInputChannelSourcePoint.values()[i]);
					}
				}
			}
		}
	}

	class cSendSourceChangeListener implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			// The event source is cast to cSendSourceController, the controller this listener was
			// registered with in AboutToShowMenu.
			cSendSourceController SendSourceController = (cSendSourceController) e.getSource();
			eInputChannelSourcePoint SourcePoint = SendSourceController.GetSendSource();
			// Selecting through the button group also clears the previously ticked choice.
			mAuxSendSourceChoices[SourcePoint.ordinal()].setSelected(true);

		}		
	}
}
