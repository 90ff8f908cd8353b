package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.ilive.fxunits.cJFXUnitExpandedIOTextField;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;

public class cInputOutputInternalWindow extends ciLiveWindowBase
{
	private JTabbedPane mTabbedPane;
	private cJComboBox mStageBoxSelector;
	private JToggleButton mSingleOutputAssignButton;
	private JToggleButton mRangeOutputAssignButton;
	private cJComboBox mOutputTypeComboBox;
	private cJGeneralNumberTextField mChannelNumberTextField;
	private cJGeneralNumberTextField mEndChannelNumberTextField;
	private cJFXUnitExpandedIOTextField mFXUnitOutputTextField;
	private cJFXUnitExpandedIOTextField mFXUnitOutputEndTextField;
	private cJLatchingSwitch mPolarityInvertSwitch;
	private cJLatchingSwitch mAviomStereoLinkSwitch;
	private cJLatchingSwitch mPortBStereoLinkSwitch;
	private cJLatchingSwitch mHearbusPowerSwitch;
	private JButton mApplyButton;
	private JButton mCancelButton;
	private Vector<cDevicePanel> mStageBoxPanels;
	private cDevicePanel mSurfacePanel;
	private Vector<cDevicePanel> mRemoteAPanels;
	private Vector<cDevicePanel> mRemoteBPanels;
	/**
	 * This list is created at declaration, so it is never null, even before it is filled.
	 */
	private Vector<Integer> mInputSocketList = new Vector<Integer> ();
	private cApplyCancelButtonActionListener mApplyCancelButtonActionListener;
	private cSingleRangeModeButtonActionListener mSingleRangeModeButtonActionListener;
	private cOutputTypeComboBoxItemListener mOutputTypeComboBoxItemListener;
	private cBoxShowingTabbedPaneChangeListener mBoxShowingTabbedPaneChangeListener;
	private cSlaveUnitListener mSlaveUnitListener;
	private cOutputSourceChangedListener mOutputSourceChangedListener;
	private cExpanderUnitListener mExpanderUnitListener;

	/**
	 * This must run after the controls are built, because it dereferences them directly.
	 */
	private void CreateListeners()
	{
		AddUserControlListener(mChannelNumberTextField);
		AddUserControlListener(mFXUnitOutputTextField);

		mApplyCancelButtonActionListener = new cApplyCancelButtonActionListener();
		mApplyButton.addActionListener(mApplyCancelButtonActionListener);
		mCancelButton.addActionListener(mApplyCancelButtonActionListener);
		mSingleRangeModeButtonActionListener = new cSingleRangeModeButtonActionListener();
		mSingleOutputAssignButton.addActionListener(mSingleRangeModeButtonActionListener);
		mRangeOutputAssignButton.addActionListener(mSingleRangeModeButtonActionListener);
		mOutputTypeComboBoxItemListener = new cOutputTypeComboBoxItemListener();
		mOutputTypeComboBox.addItemListener(mOutputTypeComboBoxItemListener);
		mBoxShowingTabbedPaneChangeListener = new cBoxShowingTabbedPaneChangeListener();
		// The listener is attached before the manual sync, so a tab change after this point is
		// also handled.
		mTabbedPane.addChangeListener(mBoxShowingTabbedPaneChangeListener);
		// sync the panel with the initially selected tab, on the event thread
		if (SwingUtilities.isEventDispatchThread())
			mBoxShowingTabbedPaneChangeListener.stateChanged(new ChangeEvent(mTabbedPane));
		else
			SwingUtilities.invokeLater(new Runnable() 
			{
				public void run() 
				{
					// Off the event thread, the initial sync is posted to run later on the event
					// thread, so the listener field must already be set at this point.
					mBoxShowingTabbedPaneChangeListener.stateChanged(new ChangeEvent(mTabbedPane));
				}
			});
		mSlaveUnitListener = new cSlaveUnitListener();
		miLiveSystemManager.AddSlaveUnitStatusChangeListener(mSlaveUnitListener);
		mExpanderUnitListener = new cExpanderUnitListener();
		miLiveSystemManager.AddExpanderUnitStatusChangeListener(mExpanderUnitListener);
		mOutputSourceChangedListener = new cOutputSourceChangedListener();
		// One listener instance is shared by all four output-source notifications, and
		// RemoveListeners detaches it from each of them.
		miLiveSystemManager.GetChannelMapperDiscoveryManager().AddStageBoxOutputSourceChangeListener(mOutputSourceChangedListener);
		miLiveSystemManager.GetChannelMapperDiscoveryManager().AddSurfaceOutputSourceChangeListener(mOutputSourceChangedListener);
		miLiveSystemManager.GetChannelMapperDiscoveryManager().AddRemoteAOutputSourceChangeListener(mOutputSourceChangedListener);
		miLiveSystemManager.GetChannelMapperDiscoveryManager().AddRemoteBOutputSourceChangeListener(mOutputSourceChangedListener);
		setBackground(Color.pink);
	}
	
	private void RemoveListeners()
	{
		RemoveUserControlListener(mChannelNumberTextField);
		RemoveUserControlListener(mFXUnitOutputTextField);
		// Each manager registration made in CreateListeners has a matching removal here.
		miLiveSystemManager.RemoveSlaveUnitStatusChangeListener(mSlaveUnitListener);
		miLiveSystemManager.GetChannelMapperDiscoveryManager().RemoveStageBoxOutputSourceChangeListener(mOutputSourceChangedListener);
		miLiveSystemManager.GetChannelMapperDiscoveryManager().RemoveSurfaceOutputSourceChangeListener(mOutputSourceChangedListener);
		miLiveSystemManager.GetChannelMapperDiscoveryManager().RemoveRemoteAOutputSourceChangeListener(mOutputSourceChangedListener);
		miLiveSystemManager.GetChannelMapperDiscoveryManager().RemoveRemoteBOutputSourceChangeListener(mOutputSourceChangedListener);
		miLiveSystemManager.RemoveExpanderUnitStatusChangeListener(mExpanderUnitListener);
	}
	
	public void Destruct()
	{
		// Listeners are detached first so that no status or source callback reaches a control that
		// is about to be destroyed and set to null.
		RemoveListeners();
		// The null checks skip any control that was never built or was already released.
		if (mStageBoxSelector != null)
		{
			mStageBoxSelector.Destruct();
			mStageBoxSelector = null;
		}
		if (mChannelNumberTextField != null)
		{
			mChannelNumberTextField.Destruct();
			mChannelNumberTextField = null;
		}
		if (mEndChannelNumberTextField != null)
		{
			mEndChannelNumberTextField.Destruct();
			mEndChannelNumberTextField = null;
		}
		if (mFXUnitOutputTextField != null)
		{
			mFXUnitOutputTextField.Destruct();
			mFXUnitOutputTextField = null;
		}
		if (mFXUnitOutputEndTextField != null)
		{
			mFXUnitOutputEndTextField.Destruct();
			mFXUnitOutputEndTextField = null;
		}
		if (mOutputTypeComboBox != null)
		{
			mOutputTypeComboBox.Destruct();
			mOutputTypeComboBox = null;
		}
		if (mSurfacePanel != null)
		{
			mSurfacePanel.Destruct();
			mSurfacePanel = null;
		}
		// The panel vectors are iterated without a null check, so they must be non-null whenever
		// this method runs.
		for (cDevicePanel DevicePanel:mStageBoxPanels)
		{
			DevicePanel.Destruct();
		}
		for (cDevicePanel DevicePanel:mRemoteAPanels)
		{
			DevicePanel.Destruct();
		}
		for (cDevicePanel DevicePanel:mRemoteBPanels)
		{
			DevicePanel.Destruct();
		}
		if (mAviomStereoLinkSwitch != null)
		{
			mAviomStereoLinkSwitch.Destruct();
			mAviomStereoLinkSwitch = null;
		}
		if (mPortBStereoLinkSwitch != null)
		{
			mPortBStereoLinkSwitch.Destruct();
			mPortBStereoLinkSwitch = null;
		}
		if (mHearbusPowerSwitch != null)
		{
			mHearbusPowerSwitch.Destruct();
			mHearbusPowerSwitch = null;
		}
		if (mPolarityInvertSwitch != null)
		{
			mPolarityInvertSwitch.Destruct();
			mPolarityInvertSwitch = null;
		}
		// The base class is torn down last, after every control this window owns.
		super.Destruct();
	}

	private class cApplyCancelButtonActionListener implements ActionListener
	{	
		public void actionPerformed(ActionEvent e)
		{
			// The cast holds because this listener is registered only on the Apply and Cancel
			// buttons.
			JButton EventSourceButton = (JButton) e.getSource();
			if (EventSourceButton == mApplyButton)
				ApplyButtonPressed();
			else if (EventSourceButton == mCancelButton)
				CancelButtonPressed();
		}
	}

	private void BuildListOfStageboxInputs()
	{
		// build list:
		for (int i=0;i < 10;i++)
		{
			for (int j=0;j < 8;j++)
				mInputSocketList.add((Integer) (i * 8 + j));
		}
	}
}
