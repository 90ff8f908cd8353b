/*
 * A control that joins an on/off switch, an optional thin two-colour bar meter and a decoration
 * input that swaps the switch images. The meter is built only when a metering repeater is given.
 * When present, it sits in a black panel to the right of the switch. Network writes to the
 * decoration object arrive through the inner redirector. The redirector posts them to the Swing
 * event thread, where DecorationChanged picks the IN or OUT images. LinkDecorationTo queues link
 * commands so that the decoration and the meter follow the same source parameter.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ahnet.cSwitchNetObject;
import com.galderex.ahnet.iSwitchDriver;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class cProcIndicationButton extends JComponent
{
	private cOnOffSwitch							mLatchingSwitch;
	private cDecorationRedirector					mDecorationRedirector;
	private cJCustomModelTickedTwoColourBarMeter	mGRMeter;
	private cJColouredPanel							mMeterBorderPanel;

	private cAHNet									mAHNet;

	protected boolean								mShowDecoration;
	protected boolean								mDecorationInvert;

	private static final Color						METER_ON_COLOUR			= new Color(
																					255,
																					000,
																					000);
	private static final Color						METER_OFF_COLOUR		= new Color(
																					115,
																					000,
																					000);

	private cDefaultTickedInOutMeterModelDrv		mMeterModel;

	/**
	 * The switch shows mINImages when decorated on and mOUTImages when off.
	 */
	private cButtonImages							mINImages;
	private cButtonImages							mOUTImages;

	/**
	 * The last raw decoration value is kept so SetButtonImages can apply the new images right
	 * away, without waiting for the next network write.
	 */
	private int										mDecorationValue;

	public cProcIndicationButton(cAHNet AHNet, iMeteringRepeater MeteringRepeater,
			iScannedItemParent ScannedItemParent, String Name,
			cButtonImages INSwitchImages,
			cButtonImages OUTSwitchImages,
			String OnText, String OffText,
			cFontManager FontManager,
			iTraceManager TraceManager)
	{
		mAHNet = AHNet;

		mINImages = INSwitchImages;
		mOUTImages = OUTSwitchImages;
		// The switch starts with the IN images until the first decoration value arrives.
		mLatchingSwitch = new cOnOffSwitch(mAHNet, Name, mINImages, OnText, OffText,
				FontManager, TraceManager);
		mDecorationRedirector = new cDecorationRedirector(mAHNet, Name, TraceManager);

		if (MeteringRepeater != null)
		{
			// Lock registry router message polling while the meter model
			// is created.
			AHNet.GetRegistryRouter().MessagesPollLock();
			// The finally block makes sure polling is unlocked even if the meter model constructor
			// throws.
			try
			{
				mMeterModel = new cDefaultTickedInOutMeterModelDrv(0,
						MeteringRepeater, 0x7FFF, -768, 0,
						mAHNet, Name + " GRMeter", true, TraceManager);
			}
			finally
			{
				AHNet.GetRegistryRouter().MessagesPollUnLock();
			}

			// The meter height is two pixels less than the IN image height, which leaves room for
			// the one-pixel insets of the border panel below.
			mGRMeter = new cJCustomModelTickedTwoColourBarMeter(
					ScannedItemParent,
					-7680, 0, 4, mINImages.getHeight(this) - 2,
					METER_ON_COLOUR,
					METER_OFF_COLOUR,
					mMeterModel);

			mMeterBorderPanel = new cJColouredPanel(Color.BLACK, new GridBagLayout());
			GridBagConstraints GBConst = new GridBagConstraints();
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			// The one-pixel insets let the black panel background show as a frame around the
			// meter.
			GBConst.insets = new Insets(1, 1, 1, 1);
			GBConst.weightx = 0;
			GBConst.weighty = 0;
			mMeterBorderPanel.add(mGRMeter, GBConst);
		}

		// Strip the border from the switch.
		mLatchingSwitch.setBorder(BorderFactory.createEmptyBorder());
		mLatchingSwitch.setBorderPainted(false);

		DoLayout();

		mShowDecoration = true;
	}

	/**
	 * Each part is released and its field set to null, so a second call does nothing. After this,
	 * methods that use the switch or the meter can no longer be called.
	 */
	public void Destruct()
	{
		if (mLatchingSwitch != null)
		{
			mLatchingSwitch.Destruct();
			mLatchingSwitch = null;
		}

		if (mGRMeter != null)
		{
			mGRMeter.ReleaseListeners();
			mGRMeter = null;
		}

		if (mMeterModel != null)
		{
			mMeterModel.Destruct();
			mMeterModel = null;
		}

		if (mDecorationRedirector != null)
		{
			mDecorationRedirector.Destruct();
			mDecorationRedirector = null;
		}
	}

	public void SetButtonImages(cButtonImages INButtons, cButtonImages OUTButtons)
	{
		mINImages = INButtons;
		mOUTImages = OUTButtons;

		// Reapplies the stored decoration value, so the new image set shows at once.
		DecorationChanged(mDecorationValue);
	}

	private void DoLayout()
	{
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		add(mLatchingSwitch);
		// A one-pixel strut sits between the switch and the meter; the meter panel is added only
		// if the meter was built.
		add(Box.createHorizontalStrut(1));
		if (mGRMeter != null)
		{
			add(mMeterBorderPanel);
		}
	}

	public void SetSwitchState(cGUICompileTimeConst.eSwitchState SwitchState)
	{
		mLatchingSwitch.SetSwitchState(SwitchState);
	}

	public cGUICompileTimeConst.eSwitchState GetSwitchState()
	{
		return mLatchingSwitch.GetSwitchState();
	}

	/**
	 * RemoveLink is passed through unchanged, so the same call can add a link or remove one. The
	 * invert flag is stored at the end and affects only later DecorationChanged calls; the images
	 * now shown are not updated.
	 */
	public void LinkDecorationTo(String Path, int Param, int RemoveLink, boolean Invert)
	{
		// Link the decoration object to the given source parameter.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		ParameterLinkingCommand.mRemoveLink = RemoveLink;
		ParameterLinkingCommand.mSourcePath = Path;
		ParameterLinkingCommand.mSourceParameter = Param;
		ParameterLinkingCommand.mDestinationPath = mDecorationRedirector.GetSwitchObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

		// Also link meter to same place.
		if (mMeterModel != null)
		{
			// The same command object is filled in again, with only the destination changed to the
			// meter's object.
			ParameterLinkingCommand.mRemoveLink = RemoveLink;
			ParameterLinkingCommand.mSourcePath = Path;
			ParameterLinkingCommand.mSourceParameter = Param;
			ParameterLinkingCommand.mDestinationPath = mMeterModel.GetSwitchObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		mDecorationInvert = Invert;
	}

	/**
	 * This is valid only when a metering repeater was given, since mMeterModel is otherwise null.
	 */
	public void LinkSideMeterTo(int MeterPoint)
	{
		mMeterModel.SetMeteringRepeaterParameter(MeterPoint);
	}

	/**
	 * Mouse listeners go to the switch rather than to this container, so clicks on the switch
	 * reach them.
	 */
	@Override
	public synchronized void addMouseListener(MouseListener l)
	{
		// Associate the given mouse listener with all
		// Swing sub-components.			
		cUtilityMethods.AddMouseListenerToComponent(mLatchingSwitch, l);
	}

	@Override
	public synchronized void removeMouseListener(MouseListener l)
	{
		// Disassociate the given mouse listener with all
		// Swing sub-components.
		cUtilityMethods.RemoveMouseListenerFromComponent(mLatchingSwitch, l);
	}

	public void addActionListener(ActionListener l)
	{
		mLatchingSwitch.addActionListener(l);
	}

	public void removeActionListener(ActionListener l)
	{
		mLatchingSwitch.removeActionListener(l);
	}

	/**
	 * Any value above zero counts as on before inversion. For example, 0 with invert set becomes
	 * on and shows the IN images, and 5 with invert set shows the OUT images.
	 */
	public void DecorationChanged(int NewValue)
	{
		boolean SwitchedOn = NewValue > 0;
		mDecorationValue = NewValue;

		if (mDecorationInvert)
		{
			SwitchedOn = !SwitchedOn;
		}

		// Update our switch.
		if (SwitchedOn)
		{
			mLatchingSwitch.SetButtonImages(mINImages);
		}
		else
		{
			mLatchingSwitch.SetButtonImages(mOUTImages);
		}
	}


	// Used to redirect AHNet objects to our switch.
	private class cDecorationRedirector implements iSwitchDriver
	{
		/**
		 * Registered under the given name plus " Decoration NetObj"; GetSwitchObjectName returns
		 * that name for use as a link destination.
		 */
		private cSwitchNetObject mDecorationNetObject;

		private cDecorationRedirector(cAHNet AHNet, String ObjectName,
				iTraceManager TraceManager)
		{
			mDecorationNetObject = new cSwitchNetObject(this, AHNet, ObjectName + " Decoration NetObj",
					false, TraceManager);
		}

		public void Destruct()
		{
			if (mDecorationNetObject != null)
			{
				mDecorationNetObject.Unregister();
				mDecorationNetObject = null;
			}
		}

		public String GetSwitchObjectName()
		{
			if (mDecorationNetObject != null)
			{
				return mDecorationNetObject.GetObjectName();
			}
			return null;
		}

		/**
		 * Always reports 0; the control keeps the received value itself, in mDecorationValue.
		 */
		@Override
		public int ReadSwitch()
		{
			return 0;
		}

		@Override
		public void WriteSwitch(final int NewValue)
		{
			// The image swap is posted to the Swing event thread rather than done in the caller's
			// thread.
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					DecorationChanged(NewValue);
				}
			});
		}
	}
}
