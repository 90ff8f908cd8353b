package com.galderex.ilive.fxunits;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cConvert;
import com.galderex.fxprogramtypes.cProgramType.eFXUnitType;
import com.galderex.gui.cDeltaDocumentContCDrvBase;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.iLiveManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The front panel of an FX unit running a program: its title and the controls of the program's
 * parameters on the unit's FX manager, and the backgrounds of its unit button. A program's unit
 * adds its controls with AddControl.
 */
public class cFXControlUnitBase extends JPanel implements iFXControlUnit
{
	/** The size of a unit's front panel: the FX unit area of the FX processing window. */
	public static final Dimension	FRONT_PANEL_SIZE	= new Dimension(790, 272);
	protected final iLiveManager<?>	mLiveManager;
	protected final cWindowBase		mUserControlManager;
	/** The FX manager of the unit, "host/FX Manager NN". */
	protected final String			mFXManagerPath;
	protected final String			mBaseObjectName;
	private final JLabel			mButtonBackgroundOff;
	private final JLabel			mButtonBackgroundOn;
	private final List<cFXParamTextFieldDeltaTFTControl> mControls = new ArrayList<cFXParamTextFieldDeltaTFTControl>();

	/**
	 * @param UserControlManager the window whose user control (TFT rotary) the controls take
	 */
	public cFXControlUnitBase(iLiveManager<?> LiveManager, cWindowBase UserControlManager, int FXUnit, eFXUnitType FXUnitType)
	{
		super(new GridBagLayout());
		mLiveManager = LiveManager;
		mUserControlManager = UserControlManager;
		mFXManagerPath = LiveManager.GetStageBoxDiscoveryObject().GetHostName() + cFXNetObjectNames.GetFXManagerNameByFXUnit(FXUnit);
		// Numbered from 1 in two digits: unit 0 of type T is "FX Unit 01 T"; every control's
		// object name starts with this.
		mBaseObjectName = String.format("FX Unit %02d %s", FXUnit + 1, FXUnitType);
		setOpaque(false);
		setPreferredSize(FRONT_PANEL_SIZE);
		GridBagConstraints GBConst = new GridBagConstraints();
		// The title takes the whole first row; the controls start in row 1.
		GBConst.gridwidth = GridBagConstraints.REMAINDER;
		GBConst.insets = new Insets(4, 4, 4, 4);
		add(new cJLabel(FXUnitType.toString().replace('_', ' '), cJLabel.eLabelStyle.SWISSC_BOLD_14_C_WHITE, LiveManager.GetFontManager()), GBConst);
		mButtonBackgroundOff = new JLabel(FXUnitType.mFXClassType.toString(), SwingConstants.CENTER);
		mButtonBackgroundOff.setForeground(Color.GRAY);
		mButtonBackgroundOn = new JLabel(FXUnitType.mFXClassType.toString(), SwingConstants.CENTER);
		mButtonBackgroundOn.setForeground(Color.WHITE);
	}

	@Override
	public Component GetiFXUnitButtonBackgroundOff()
	{
		return mButtonBackgroundOff;
	}

	@Override
	public Component GetiFXUnitButtonBackgroundOn()
	{
		return mButtonBackgroundOn;
	}

	/** Adds a labelled control for parameter Parameter of the unit's FX manager. */
	protected cFXParamTextFieldDeltaTFTControl AddControl(String Label, int Parameter, boolean Frequency, int Minimum, int Maximum)
	{
		cFXParamTextFieldDeltaTFTControl Control = new cFXParamTextFieldDeltaTFTControl(mBaseObjectName + " " + Label, Frequency, Minimum, Maximum);
		GridBagConstraints GBConst = new GridBagConstraints();
		// Four controls a row, each using two columns (label, field): the fifth control (index 4)
		// goes to column 0 of row 2, the sixth to column 2.
		GBConst.gridx = (mControls.size() % 4) * 2;
		GBConst.gridy = 1 + mControls.size() / 4;
		GBConst.insets = new Insets(2, 6, 2, 2);
		add(new cJLabel(Label, cJLabel.eLabelStyle.SWISSC_BOLD_10_C_WHITE, mLiveManager.GetFontManager()), GBConst);
		GBConst.gridx++;
		add(Control, GBConst);
		mControls.add(Control);
		// Links parameter Parameter of the FX manager to the control's own object, so the field
		// follows the unit.
		cParameterLinkingCommand Command = new cParameterLinkingCommand();
		Command.mSourcePath = mFXManagerPath;
		Command.mSourceParameter = Parameter;
		Command.mDestinationPath = Control.GetAudioDriver().GetAudioObject().GetObjectName();
		Command.mDestinationParameter = 32768;
		Command.mSyncToSource = 0xFF;
		mLiveManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(Command, true);
		return Control;
	}

	/** Takes the controls off the network and off the user control. */
	public void Destruct()
	{
		for (cFXParamTextFieldDeltaTFTControl Control : mControls)
		{
			Control.ReomveUserControlListener();
			Control.Destruct();
		}
	}

	/**
	 * A text field showing an FX parameter, a frequency (4 * 2^(word / 4608) Hz) or a delay (the
	 * time of cConvert.UWORDToTime); the user control (TFT rotary) turns it once clicked.
	 */
	public class cFXParamTextFieldDeltaTFTControl extends cJTextFieldBase
	{
		private final boolean	mFrequency;
		private final cValueDocument mDocument;

		cFXParamTextFieldDeltaTFTControl(String ObjectName, boolean Frequency, int Minimum, int Maximum)
		{
			super("", 0, mLiveManager.GetFontManager());
			mFrequency = Frequency;
			mDocument = new cValueDocument(ObjectName, Minimum, Maximum);
			// The text is filled in later on the Swing event thread, since UpdateModel only queues
			// the change.
			mDocument.UpdateModel();
			setDocument(mDocument);
			// Every field joins the window's user control here; Destruct takes it off again.
			mUserControlManager.AddUserControlListener(this);
		}

		/** Leaves the user control, so that the field is only changed another way. */
		public void ReomveUserControlListener()
		{
			mUserControlManager.RemoveUserControlListener(this);
		}

		public boolean GetEnabled()
		{
			return isEnabled();
		}

		/** Sets the frequency to Frequency Hz. */
		public void SetFrequencyFromDouble(double Frequency)
		{
			// Inverse of 4 * 2^(word / 4608): 1000 Hz gives 4608 * log2(250), about 36706; below 4
			// Hz the word is negative.
			mDocument.setValue((int)Math.round(4608.0 * Math.log(Frequency / 4.0) / Math.log(2.0)));
		}

		/** Sets the delay to Delay milliseconds. */
		public void SetDelayFromDouble(double Delay)
		{
			// The word is 2048 * log2 of the delay in microseconds: 1 ms gives about 20410; a
			// delay of 0.001 ms or less gives 0.
			mDocument.setValue((int)Math.round(2048.0 * Math.log(Math.max(Delay, 0.001) * 1000.0) / Math.log(2.0)));
		}

		/** The value as it is shown: Hz when Frequency, else milliseconds, without units. */
		public String GetValueAsString(boolean Frequency)
		{
			int Value = mDocument.GetValue();
			// The time is scaled by 1000 to show milliseconds.
			return Frequency ? String.format("%.1f", cConvert.UWORDToFreq(Value)) : String.format("%.2f", cConvert.UWORDToTime(Value) * 1000.0);
		}

		/** The parameter's value and its text. */
		private class cValueDocument extends cDeltaDocumentContCDrvBase
		{
			cValueDocument(String ObjectName, int Minimum, int Maximum)
			{
				super(mLiveManager.GetAHNet(), ObjectName, Minimum, Maximum, mLiveManager.GetTraceManager());
			}

			@Override
			protected void UpdateModel()
			{
				// The text is taken now; invokeLater runs queued updates in order, so the latest
				// value's text ends up shown.
				final String Text = GetValueAsString(mFrequency) + (mFrequency ? " Hz" : " ms");
				javax.swing.SwingUtilities.invokeLater(new Runnable()
				{
					@Override
					public void run()
					{
						try
						{
							replace(0, getLength(), Text, null);
						}
						catch (Exception Ex)
						{
							// a failed display update leaves the old text
						}
					}
				});
			}
		}
	}
}
