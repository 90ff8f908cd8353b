/*
 * Builds a window of two rows of 31 peak-hold bar meters, one per frequency band from 20 to 20K,
 * plus an optional signal generator section with type, level, frequency and mute controls and its
 * own level meter. The constructor creates every meter, a Swing repaint timer, a nested net object
 * that recolours the current highest band, and a listener on the "Show RTA" config property that
 * turns that recolouring on and off. GetPanel and GetSigGenPanel build the Swing layout lazily on
 * their first call. Destruct stops the timer, drops the listener, unregisters the net object and
 * releases every meter and control.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetcfg;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJSwingLatchingSwitch;
import com.galderex.gui.cJTickedPeakHoldBarMeter;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.gui.iInternalFrame;
import com.galderex.gui.iMeteringRepeater;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iLiveManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.Timer;
import javax.swing.border.Border;

public class cRTAWin extends ciLiveWindowBase implements ActionListener
{
	/**
	 * Three label sets, one per strip column of the window. Their lengths of 10, 10 and 11 add up
	 * to the 31 bands that size mMeters. A flat band index runs through the sets in order, so
	 * index 10 is "200" and index 30 is "20K".
	 */
	private final static String[][] FULL_FREQUENCY_STRINGS =
	{
		{"20","25","31","40","50","63","80","100","125","160"},
		{"200","250","315","400","500","630","800","1K","1K25","1K6"},
		{"2K","2K5","3K15","4K","5K","6K3","8K","10K","12K5","16K","20K"}
	};
	private final static int RTA_METER_WIDTH = 15;
	private final static int RTA_METER_HEIGHT = 60;
	/**
	 * The ordinal selects the row of mMeters (0 for left, 1 for right), and the constant's name
	 * goes into each meter's name.
	 */
	public enum ePAFLPoint
	{
		PAFL_LEFT,
		PAFL_RIGHT		
	}
	/**
	 * Normal meter colours, plus an alternative pair that cPeakRTABandNetObject switches in on the
	 * band it highlights.
	 */
	private final static Color RTA_METER_TOP = new Color(123,121,123);
	private final static Color RTA_METER_BOTTOM = new Color(255,239,33);
	private final static Color RTA_METER_ALTERNATIVE_TOP = new Color(133,91,93);
	private final static Color RTA_METER_ALTERNATIVE_BOTTOM = new Color(255,150,10);
	
	private final static Color RTA_BACKGROUND_COLOR = new Color(29,29,123);
	private final static Border RTA_BORDER = BorderFactory.createLineBorder(Color.BLACK);
	
	private cFontManager mFontManager;
	
	private JPanel mRTAPanel;
	/**
	 * Rows are indexed by ePAFLPoint ordinal and columns by flat band index. CreateMeters fills
	 * every slot in the constructor, so Destruct and the peak object can use any entry without a
	 * null check.
	 */
	private cJTickedPeakHoldBarMeter[][] mMeters  = new cJTickedPeakHoldBarMeter[2][31];
	/**
	 * Minimum pixel width of each meter and label cell, which keeps a meter above its label.
	 * LABEL_HEIGHT is the minimum label-row height and also the height of the K icon.
	 */
	private int MIN_WIDTH = 24;
	private int LABEL_HEIGHT = 15;
	
	private final String mSource;
	private Timer mPaintTimer;
	/**
	 * Stays null until the first GetSigGenPanel call, and that null also marks whether the signal
	 * generator controls exist yet.
	 */
	private cJPanelImageBorder mSigGenPanel;
	private cJTickedThreeColourBarMeter mSignalMeter;
	private cJSwingLatchingSwitch mMuteButton;
	private cJComboBox mSignalTypeCombox;
	private JPanel mSignalTypePanel;
	private JPanel mFrequencyPanel;
	private JPanel mLevelPanel;
	private cJFreqTextField mSignalGenFreqTextField;
	private cJGainTextField mSignalGenThresholdTextField;
	private cPeakRTABandNetObject mPeakRTABandNetObject;
	/**
	 * Kept so RemoveListeners can unregister the same instance it added.
	 */
	private PropertyChangeListener mShowPeakListener;
	
	public cRTAWin(iInternalFrame InternalFrame,iLiveManager LiveManager,cImageManager ImageManager,String Source)
	{
		super(InternalFrame,LiveManager);
		mFontManager = LiveManager.GetFontManager();
		mSource = Source;
		
		// The Swing timer calls actionPerformed on the event dispatch thread every 25 ms. It
		// starts before any panel exists, which actionPerformed tolerates by checking mRTAPanel
		// for null.
		mPaintTimer = new Timer(25,this);
		mPaintTimer.start();		
				
		// Meters are created before the peak net object, so the net object never indexes an empty
		// mMeters slot.
		CreateMeters();
		
		// The registry router's poll lock is held while the net object is created and given its
		// first state. The finally block releases it even if construction throws.
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			mPeakRTABandNetObject = new cPeakRTABandNetObject(mLiveManager.GetMeterRepeater(),mAHNet,"RTA Peak Band " + Source,mTraceManager);
			// The starting highlight state comes from the saved config; later changes arrive
			// through the listener added below.
			mPeakRTABandNetObject.NewShowPeakState(miLiveSystemManager.GetINIFileManager().GetConfigBean().getShowRTAPeakBand());
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		// Registered only after mPeakRTABandNetObject exists, because the listener's callback
		// dereferences it.
		AddListeners();
	}
	
	public void actionPerformed(ActionEvent e)
	{
		// A tick is skipped when the panel hasn't been built, when it is hidden, or when the
		// router's buffered message lists have reached the
		// MAX_NUMBER_OF_SYSCALL_MESSAGES_BEFORE_TICK_SUSPEND threshold. The next tick 25 ms later
		// checks again.
		if((mRTAPanel != null) && (mRTAPanel.isVisible()) && (mAHNet.GetRegistryRouter().GetNumberOfMessageListsInBuffer() < cAHNetcfg.MAX_NUMBER_OF_SYSCALL_MESSAGES_BEFORE_TICK_SUSPEND))
			mRTAPanel.repaint();
	}
	
	private void AddListeners()
	{
		mShowPeakListener = new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent evt)
			{
				// Expects the property's new value to be a Boolean and passes it straight on as
				// the highlight state.
				mPeakRTABandNetObject.NewShowPeakState(((Boolean)evt.getNewValue()).booleanValue());
			}
		};
		// The property name has to match the name the config bean fires for the show-peak setting,
		// or the listener never runs.
		miLiveSystemManager.GetINIFileManager().GetConfigBean().addPropertyChangeListener("Show RTA",mShowPeakListener);
	}
	
	private void RemoveListeners()
	{
		miLiveSystemManager.GetINIFileManager().GetConfigBean().removePropertyChangeListener("Show RTA",mShowPeakListener);
		mShowPeakListener = null;
	}
	
	private void CreateMeters()
	{
		// MeterPoint counts across both rows. The left row gets offsets 0 to 30 and the right row
		// continues with 31 to 61, so every meter receives a distinct value added to the base.
		int MeterPoint = 0;
		for (int i = 0;i < mMeters.length;i++)
			for (int j = 0;j < mMeters[i].length;j++)
			{
				// With Source "Src", the first meter is named "Src RTA PAFL_LEFT 1 : 20" and the
				// last one "Src RTA PAFL_RIGHT 2 : 20K".
				mMeters[i][j] = new cJTickedPeakHoldBarMeter(this,
														 33964 + MeterPoint,
			 									   	 	 mLiveManager.GetMeterRepeater(),
			 									   	 	 -7680,
														 3072,
														 32767,
														 -768,
														 4608,
														 mAHNet,
														 mSource + " RTA " + ePAFLPoint.values()[i] + " " + (i+1) + " : " + GetFrequencyString(j),
														 RTA_METER_WIDTH,
			 									   	 	 RTA_METER_HEIGHT,
			 									   	 	 RTA_METER_TOP,
			 									   	 	 RTA_METER_BOTTOM,
			 									   	 	 RTA_METER_ALTERNATIVE_TOP,
			 									   	 	 RTA_METER_ALTERNATIVE_BOTTOM,
			 									   	 	 25,
			 									   	 	 mTraceManager,
														 false);
				MeterPoint++;
			}
	}
	
	/**
	 * Walks the sets and subtracts each set's length until the index falls inside one. For index
	 * 12, set 0 has length 10, leaving 2, and set 1 then returns "315".
	 */
	private String GetFrequencyString(int index)
	{
		for (int i = 0;i < FULL_FREQUENCY_STRINGS.length;i++)
		{
			if (index < FULL_FREQUENCY_STRINGS[i].length)
				return FULL_FREQUENCY_STRINGS[i][index];

			index -= FULL_FREQUENCY_STRINGS[i].length;
		}
		
		// Reached only for an index of 31 or more. The traced value is the index left after all
		// three subtractions, so an index of 33 is reported as 2, and an empty label is returned.
		cUtilityMethods.SendTrace("cRTAWin::GetFrequencyString(" + index + ") failed to find the string. fix me",mTraceManager,false);
		
		return "";
	}
	
	/**
	 * Turns a set and a position within it into the flat column index. GetMeter(PAFL_RIGHT, 2, 3)
	 * gives 3 + 10 + 10 = 23 and returns mMeters[1][23], the "4K" meter.
	 */
	private cJTickedPeakHoldBarMeter GetMeter(ePAFLPoint ChannelStyle,int FreqSetIndex,int FreqSubSetIndex)
	{
		int index = FreqSubSetIndex;
		for (int i = 0;i < FreqSetIndex;i++)
			index += FULL_FREQUENCY_STRINGS[i].length;
			
		return mMeters[ChannelStyle.ordinal()][index];
	}
	
	public void Destruct()
	{
		// The timer stops first so that no repaint runs against meters being destroyed. The
		// listener goes next so that a config change can't reach the net object after it is
		// unregistered.
		mPaintTimer.stop();
		RemoveListeners();
		if (mPeakRTABandNetObject != null)
		{
			mPeakRTABandNetObject.Unregister();
			mPeakRTABandNetObject = null;
		}
		
		for (int i = 0;i < mMeters.length;i++)
			for (int j = 0;j < mMeters[i].length;j++)
				mMeters[i][j].Destruct();	
			
		// The signal generator parts exist only if GetSigGenPanel was called, so each one is
		// checked for null and then cleared.
		if (mSignalMeter != null)
		{
			mSignalMeter.Destruct();
			mSignalMeter = null;
		}
		if (mMuteButton != null)
		{
			mMuteButton.Destruct();
			mMuteButton = null;
		}
		if (mSignalTypeCombox != null)
		{
			mSignalTypeCombox.Destruct();
			mSignalTypeCombox = null;			
		}
		if (mSignalGenFreqTextField != null)
		{
			mSignalGenFreqTextField.Destruct();
			mSignalGenFreqTextField = null;
		}
		if (mSignalGenThresholdTextField != null)
		{
			mSignalGenThresholdTextField.Destruct();
			mSignalGenThresholdTextField = null;
		}
			
		// The base class is torn down last, after everything built on its mAHNet and meter
		// repeater.
		super.Destruct();
	}
	
	/**
	 * Built on the first call, and the same instance is returned on every later call.
	 */
	public JPanel GetPanel()
	{
		if (mRTAPanel == null)
			CreatePanel();
				
		return mRTAPanel;
	}
	
	private void CreatePanel()
	{
		mRTAPanel = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		// OverlayLayout stacks InnerPanel over the image-border ModulePanel at one fixed size of
		// 776×228.
		mRTAPanel.setLayout(new OverlayLayout(mRTAPanel));
		cUtilityMethods.SetRigidSize(mRTAPanel,776,228);
		
		cJPanelImageBorder ModulePanel = new cJPanelImageBorder(new GridBagLayout(),
																mBorderRepository.mModulePanelBorder,
																cIdentity.DARK_GREY_PANEL_INNER_COLOR,
																RTA_BACKGROUND_COLOR,
																new Dimension(776,228));
		
		
		JPanel InnerPanel = new cJColouredPanel(RTA_BACKGROUND_COLOR,new GridBagLayout());
		// 764×206 sits inside the 776×228 border panel, leaving 12 pixels of width and 22 of
		// height for the border image.
		cUtilityMethods.SetRigidSize(InnerPanel,764,206);
		
		JLabel LogoLabel = new JLabel(mImageManager.mRTAImages.mRTALogo);
		
		cJLabel LeftLabel = new cJLabel("PAFL L",cJLabel.eLabelStyle.SWISSC_BOLD_12_C_204_204_204,mFontManager);
		cJLabel RightLabel = new cJLabel("PAFL R",cJLabel.eLabelStyle.SWISSC_BOLD_12_C_204_204_204,mFontManager);
		
		GridBagConstraints GBConst = new GridBagConstraints();
		
		// The logo spans all three strip columns at the top, centred with a 24-pixel right inset.
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		GBConst.gridwidth = 3;
		GBConst.gridheight = 2;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(5,0,0,24);
		
		InnerPanel.add(LogoLabel,GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(16,5,1,1);
		
		InnerPanel.add(LeftLabel,GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.weightx = 0.0;
		GBConst.weighty = 1.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.fill = GridBagConstraints.NONE;
		
		GBConst.insets = new Insets(1,2,1,2);
		
		// Row 2 holds the left channel's three strips. Set 0 is pinned left, set 1 is centred and
		// takes the spare width (weightx 1.0), and set 2 is pinned right.
		InnerPanel.add(CreateStripPanel(ePAFLPoint.PAFL_LEFT,0),GBConst);
		
		GBConst.gridx = 1;
		GBConst.gridy = 2; 
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		
		GBConst.insets = new Insets(1,0,1,0);
		
		InnerPanel.add(CreateStripPanel(ePAFLPoint.PAFL_LEFT,1),GBConst);
		
		GBConst.gridx = 2;
		GBConst.gridy = 2;
		GBConst.weightx = 0.0;
		GBConst.weighty = 1.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_END;
		GBConst.fill = GridBagConstraints.NONE;
		
		GBConst.insets = new Insets(1,2,1,2);			
		
		InnerPanel.add(CreateStripPanel(ePAFLPoint.PAFL_LEFT,2),GBConst);
		
		// Rows 3 and 4 repeat the label-then-strips pattern for the right channel.
		GBConst.gridx = 0;
		GBConst.gridy = 3;
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(1,5,1,1);
		
		InnerPanel.add(RightLabel,GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 4;
		GBConst.weightx = 0.0;
		GBConst.weighty = 1.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(1,2,1,2);
		
		InnerPanel.add(CreateStripPanel(ePAFLPoint.PAFL_RIGHT,0),GBConst);
		
		GBConst.gridx = 1;
		GBConst.gridy = 4; 
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		
		GBConst.insets = new Insets(1,0,1,0);
		
		InnerPanel.add(CreateStripPanel(ePAFLPoint.PAFL_RIGHT,1),GBConst);
		
		GBConst.gridx = 2;
		GBConst.gridy = 4;
		GBConst.weightx = 0.0;
		GBConst.weighty = 1.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.LINE_END;
		GBConst.fill = GridBagConstraints.NONE;
		
		GBConst.insets = new Insets(1,2,1,2);			
		
		InnerPanel.add(CreateStripPanel(ePAFLPoint.PAFL_RIGHT,2),GBConst);
			
		// Swing paints the child added first on top, so InnerPanel is drawn over the ModulePanel
		// border image.
		mRTAPanel.add(InnerPanel);
		mRTAPanel.add(ModulePanel);
	}
	
	private JPanel CreateStripPanel(ePAFLPoint ChannelStyle,int FreqSetIndex)
	{
		// A vertical stack with a row of meters above a row of labels. Each band uses the same
		// gridx in both rows, which puts a label under its own meter.
		JPanel StripPanel = new cJColouredPanel(RTA_BACKGROUND_COLOR);
		StripPanel.setLayout(new BoxLayout(StripPanel,BoxLayout.Y_AXIS));

		JPanel TopStripPanel = new cJColouredPanel(RTA_BACKGROUND_COLOR,new GridBagLayout());		
		JPanel BottomStripPanel = new cJColouredPanel(RTA_BACKGROUND_COLOR,new GridBagLayout());
		
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.anchor = GridBagConstraints.PAGE_END;
		
		for (int i = 0;i < FULL_FREQUENCY_STRINGS[FreqSetIndex].length;i++)
		{
			// gridx and gridwidth are reset on each pass because a four-character label changes
			// them before its own add.
			GBConst.gridx = i;
			GBConst.gridwidth = 1;
			
			JPanel TempPanel = GetMeterPanel(GetMeter(ChannelStyle,FreqSetIndex,i));
			// Narrow meter cells are widened to MIN_WIDTH, which keeps the meter row and the label
			// row the same column width.
			if (TempPanel.getPreferredSize().width < MIN_WIDTH)
				cUtilityMethods.SetRigidSize(TempPanel,MIN_WIDTH,TempPanel.getPreferredSize().height);
			TopStripPanel.add(TempPanel,GBConst);
			
			// Long labels get a spacer and span the neighbouring columns
			if (FULL_FREQUENCY_STRINGS[FreqSetIndex][i].length() == 4)
			{
				// The spacer holds column i at MIN_WIDTH in the label row. The label then starts
				// at column i-1 and spans three columns, so "1K25" at index 8 covers columns 7 to
				// 9, centred under its meter.
				TempPanel = new JPanel();
				TempPanel.setOpaque(false);
				cUtilityMethods.SetRigidSize(TempPanel,MIN_WIDTH,LABEL_HEIGHT);
				BottomStripPanel.add(TempPanel,GBConst);
				GBConst.gridx = i - 1;
				GBConst.gridwidth = 3;
			}
			TempPanel = GetFrequencyLabelPanel(FULL_FREQUENCY_STRINGS[FreqSetIndex][i]);
			// Labels are padded up to MIN_WIDTH and LABEL_HEIGHT, so short labels such as "20"
			// still fill their cell.
			if (TempPanel.getPreferredSize().width < MIN_WIDTH)
				cUtilityMethods.SetRigidSize(TempPanel,MIN_WIDTH,TempPanel.getPreferredSize().height);
			if (TempPanel.getPreferredSize().height < LABEL_HEIGHT)
				cUtilityMethods.SetRigidSize(TempPanel,TempPanel.getPreferredSize().width,LABEL_HEIGHT);
			BottomStripPanel.add(TempPanel,GBConst);
		}

		StripPanel.add(TopStripPanel);
		StripPanel.add(BottomStripPanel);

		return StripPanel;
	}
	
	/**
	 * Wraps the meter in a black line-bordered panel, then in a panel with the background colour
	 * so it sits on the window colour.
	 */
	private JPanel GetMeterPanel(cJTickedPeakHoldBarMeter Meter)
	{
		JPanel MeterPanel = new JPanel(new GridBagLayout());
		MeterPanel.setBorder(RTA_BORDER);
		
		JPanel OuterMeterPanel = new cJColouredPanel(RTA_BACKGROUND_COLOR,new GridBagLayout());
		
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		
		MeterPanel.add(Meter,GBConst);
		
		OuterMeterPanel.add(MeterPanel,GBConst);
				
		return OuterMeterPanel;
	}
	
	/**
	 * Splits a label at 'K' into leading digits, a K icon and any trailing digits. "1K25" becomes
	 * "1", K, "25". "2K" becomes "2" and K. "160" stays a single label.
	 */
	private JPanel GetFrequencyLabelPanel(String FrequencyLabel)
	{
	 	JPanel FreqPanel = new cJColouredPanel(RTA_BACKGROUND_COLOR,new GridBagLayout());
	 	
	 	GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.weightx = 0.0;
		GBConst.weighty = 1.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.insets = new Insets(0,0,2,0);
		
		int DeliminatorIndex = FrequencyLabel.indexOf('K');
		if (DeliminatorIndex == -1) // There is no Deliminator
		{
			GBConst.anchor = GridBagConstraints.PAGE_END;
			FreqPanel.add(GetFrequencyLabel(FrequencyLabel),GBConst);	
		}
		else
		{
			GBConst.anchor = GridBagConstraints.LAST_LINE_END;
			FreqPanel.add(GetFrequencyLabel(FrequencyLabel.substring(0,DeliminatorIndex)),GBConst);
			
			// With trailing digits, the K sits bottom-centre between the two numbers. Without
			// them, it hugs the leading digits at the bottom left.
			if ((DeliminatorIndex + 1) != FrequencyLabel.length())
				GBConst.anchor = GridBagConstraints.PAGE_END;
			else
				GBConst.anchor = GridBagConstraints.LAST_LINE_START;
				
			GBConst.gridx++;
			GBConst.insets = new Insets(0,1,0,0);

			JLabel K = new JLabel(mImageManager.mIcons.mK);					
			// The K is an image icon held at 3 pixels wide and LABEL_HEIGHT tall rather than a
			// text character.
			cUtilityMethods.SetRigidSize(K,3,LABEL_HEIGHT);
			FreqPanel.add(K,GBConst);
			
			if ((DeliminatorIndex + 1) != FrequencyLabel.length())
			{
				GBConst.gridx++;
				GBConst.anchor = GridBagConstraints.LAST_LINE_START;
				GBConst.insets = new Insets(0,1,2,0);
				FreqPanel.add(GetFrequencyLabel(FrequencyLabel.substring(DeliminatorIndex + 1,FrequencyLabel.length())),GBConst);
			}
		}
					
	 	return FreqPanel;
	}
	
	private cJLabel GetFrequencyLabel(String Label)
	{	
		return new cJLabel(Label,cJLabel.eLabelStyle.SWISSC_PLAIN_10_C_230_230_230,mFontManager);
	}
	
	/**
	 * The controls must exist before CreateSigGenAssignments reads their object names, and both
	 * must exist before CreateSigGenPanel lays them out. A new combined panel is built on every
	 * call and re-adds the same shared mRTAPanel and mSigGenPanel; Swing removes a component from
	 * its old parent when it is added to a new one.
	 */
	public JPanel GetSigGenPanel()
	{
		if (mSigGenPanel == null)
		{
			CreateSigGenControls();
			CreateSigGenAssignments();
			CreateSigGenPanel();
		}
		
		JPanel CombinedPanel = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR,new GridBagLayout());
		
		GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
			
		CombinedPanel.add(GetPanel(),GBConst);
										
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
			
		CombinedPanel.add(mSigGenPanel,GBConst);
			
		return CombinedPanel;
	}

	private void CreateSigGenPanel()
	{
		// A fixed 772×135 component panel, with a title across the top and five columns below it:
		// type, level, frequency, mute and meter.
		mSigGenPanel = new cJPanelImageBorder(new GridBagLayout(),
								              mBorderRepository.mComponentPanelBorder,
								              cIdentity.DARK_GREY_PANEL_INNER_COLOR,
								              cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
								              new Dimension(772,135));
		
		cJLabel TitleLabel = new cJLabel("Signal Generator",cJLabel.eLabelStyle.SWISSC_BOLD_13_C_230_230_230,mFontManager);
		
		GridBagConstraints GBConst = new GridBagConstraints();
					
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		GBConst.gridwidth = 5;
		GBConst.gridheight = 1;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		
		// The title and the signal type panel share cell (0,0). The title is anchored top-left,
		// while the controls are anchored at the bottom with a 40-pixel bottom inset, which keeps
		// them apart.
		mSigGenPanel.add(TitleLabel,GBConst);
		
		// Signal Type
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.insets = new Insets(0,0,40,0);
		GBConst.anchor = GridBagConstraints.PAGE_END;		
				
		mSigGenPanel.add(mSignalTypePanel,GBConst);
		
		// Level
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.insets = new Insets(0,0,40,0);
		GBConst.anchor = GridBagConstraints.PAGE_END;		
				
		mSigGenPanel.add(mLevelPanel,GBConst);
	
		// The holder is fixed at the frequency panel's preferred size, read here while the panel
		// is still visible. Its column therefore keeps that width when SetFrequencyVisible hides
		// the panel.
		JPanel FrequencyHolderPanel = new JPanel(new GridBagLayout());
		cUtilityMethods.MakeTransparent(FrequencyHolderPanel);
		cUtilityMethods.SetRigidSize(FrequencyHolderPanel,mFrequencyPanel.getPreferredSize());
		FrequencyHolderPanel.add(mFrequencyPanel);
		
		// FrequencyHolder
		GBConst.gridx = 2;
		GBConst.gridy = 0;
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.insets = new Insets(0,0,40,0);
		GBConst.anchor = GridBagConstraints.PAGE_END;		
				
		mSigGenPanel.add(FrequencyHolderPanel,GBConst);		
		
		// Mute
		GBConst.gridx = 3;
		GBConst.gridy = 0;
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.insets = new Insets(0,0,40,0);
		GBConst.anchor = GridBagConstraints.PAGE_END;		
				
		mSigGenPanel.add(mMuteButton,GBConst);	
		
		// Signal Meter
		cJColouredPanel MeterBorder = new cJColouredPanel(cIdentity.COLOR_METER_BORDER,new GridBagLayout());
		// The border panel is two pixels larger in each direction than the 5 and 75 passed to the
		// meter, leaving a one-pixel frame around it.
		cUtilityMethods.SetRigidSize(MeterBorder,7,77);
		mSignalMeter.setLocation(1,1);
		MeterBorder.add(mSignalMeter);
				
		GBConst.gridx = 4;
		GBConst.gridy = 0;
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.NONE;
		
		mSigGenPanel.add(MeterBorder,GBConst);
	}

	private void CreateSigGenControls()
	{
		mSignalTypePanel = new JPanel();
		cJLabel TypeLabel = new cJLabel("Signal Type",cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		// The adapter hides or shows the frequency field whenever the selected signal type
		// changes.
		mSignalTypeCombox = new cJComboBox(null,ciLiveIdentity.SIG_GEN_TYPE_OPTIONS,mAHNet,mSource + "RTA Signal Generator Win Type",mFontManager,mTraceManager);
		mSignalTypeCombox.addActionListener(new cSignalTypeComboBoxAdapter());
		AssembleLabeledComponentPanel(mSignalTypePanel,TypeLabel,mSignalTypeCombox,null);
		
		mLevelPanel = new JPanel();
		cJLabel GainLabel = new cJLabel("Level",cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		mSignalGenThresholdTextField = new cJGainTextField(mAHNet,mSource + "RTA Signal Generator Win Gain",14336,
  														   37376,mFontManager,mTraceManager);
		AddUserControlListener(mSignalGenThresholdTextField);
		AssembleLabeledComponentPanel(mLevelPanel,GainLabel,mSignalGenThresholdTextField,null);
		mSignalGenThresholdTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		
		mFrequencyPanel = new JPanel();
		cJLabel FrequencyLabel = new cJLabel("Frequency",cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mFontManager);
		mSignalGenFreqTextField = new cJFreqTextField(mAHNet,mSource + "RTA Signal Generator Win Frequency",10699,
													  56622,mFontManager,mTraceManager);
		AddUserControlListener(mSignalGenFreqTextField);
		AssembleLabeledComponentPanel(mFrequencyPanel,FrequencyLabel,mSignalGenFreqTextField,null);
		mSignalGenFreqTextField.setBorder(cIdentity.CreateEditorTextFieldBorder());
		// The frequency field starts visible, matching the adapter's index-0 and default cases.
		SetFrequencyVisible(true);
		
		mMuteButton = new cJSwingLatchingSwitch(mAHNet,mSource + "RTA Signal Generator Win Mute","Mute",mTraceManager);
		cIdentity.eEditorButtonStyle.NARROWER_MEDIUM.ApplyStyle(mMuteButton);
		
		mSignalMeter = new cJTickedThreeColourBarMeter(this,
												   	   33872,
												   	   mLiveManager.GetMeterRepeater(),
												   	   -18432,
													   4608,
													   32767,
													   -768,
													   4608,
													   mAHNet,
													   mSource + "RTA Signal Generator Win Meter",
													   5,
													   75,
													   mTraceManager);
		
		
		// The signal meter is made visible explicitly after construction.
		mSignalMeter.SetVisible(true);
	}
	
	private void SetFrequencyVisible(boolean Visible)
	{
		mFrequencyPanel.setVisible(Visible);
	}
	
	private void CreateSigGenAssignments()
	{
		cStageBoxDiscoveryObject StageBoxDicObj = mLiveManager.GetStageBoxDiscoveryObject();
		// Without a discovery object no links are queued, and the four controls keep their own
		// values.
		if (StageBoxDicObj != null)
		{
			cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
			
			// The four commands differ only in source parameter (32768 to 32771) and destination
			// object. Each one targets parameter 32768 of a control, and the same command object
			// is changed and queued again for each link.
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSourcePath = StageBoxDicObj.GetHostName() + "Signal Generator Manager";
			ParameterLinkingCommand.mDestinationPath = mSignalTypeCombox.GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mSyncToSource = 255;

			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

			ParameterLinkingCommand.mSourceParameter = 32769;
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSourcePath = StageBoxDicObj.GetHostName() + "Signal Generator Manager";
			ParameterLinkingCommand.mDestinationPath = mSignalGenFreqTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mSyncToSource = 255;
			
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
			
			ParameterLinkingCommand.mSourceParameter = 32770;
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSourcePath = StageBoxDicObj.GetHostName() + "Signal Generator Manager";
			ParameterLinkingCommand.mDestinationPath = mSignalGenThresholdTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mSyncToSource = 255;
			
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
							
			ParameterLinkingCommand.mSourceParameter = 32771;
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSourcePath = StageBoxDicObj.GetHostName() + "Signal Generator Manager";
			ParameterLinkingCommand.mDestinationPath = mMuteButton.GetObjectName();
			ParameterLinkingCommand.mSyncToSource = 255;
			
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);		
		}
	}
	
	private class cSignalTypeComboBoxAdapter implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Events from any source other than a cJComboBox are ignored.
			if (e.getSource() instanceof cJComboBox)
			{
				cJComboBox cb = (cJComboBox)e.getSource();
				
				switch (cb.getSelectedIndex())
				{
					// Index 0 and any unlisted index show the frequency field; indexes 1 and 2
					// hide it.
					case 0 :
						 SetFrequencyVisible(true);
						 break;
					case 1 :
					case 2 :
						SetFrequencyVisible(false);
						 break;
					default:
						 SetFrequencyVisible(true);
						 break;
				}
    		}
    	}
	}

	/**
	 * A net object that, on each ActionTick, moves the alternative colouring to whichever band the
	 * meter repeater reports as highest. It recolours both the left and right meters of that band.
	 */
	private class cPeakRTABandNetObject extends cNetObject
	{
		private iMeteringRepeater miDRLiveMeteringRepeater;
		/**
		 * -1 means no band is currently recoloured. It is the starting value and is set again when
		 * showing stops.
		 */
		private int mPreviouseHighestRTABand = -1;
		/**
		 * Volatile, so a value written by NewShowPeakState from the config listener is seen by
		 * ActionTick when the two run on different threads.
		 */
		private volatile boolean mShowPeak;
		
		public cPeakRTABandNetObject(iMeteringRepeater iDRLiveMeteringRepeater,cAHNet AHNet,String ObjectName,iTraceManager TraceManager)
		{
			super(AHNet,ObjectName,0,true,TraceManager);
			
			miDRLiveMeteringRepeater = iDRLiveMeteringRepeater;
			
			if (miDRLiveMeteringRepeater == null)
				cUtilityMethods.SendTrace("cPeakRTABandNetObject->" + ObjectName + " created with NULL miDRLiveMeteringRepeater",TraceManager,true);
		}
		
		/**
		 * Passing true restores the normal colours on both rows for the band, and false switches
		 * them to the alternative pair.
		 */
		private void SetMetersForBand(boolean DontUseAlternativeColour,int Band)
		{
			mMeters[0][Band].DontUseAlternativeColour(DontUseAlternativeColour);
			mMeters[1][Band].DontUseAlternativeColour(DontUseAlternativeColour);
		}
		
		/**
		 * Turning showing off restores the highlighted band and resets the tracker to -1. If
		 * showing is turned back on later, the next tick sees a change and highlights the current
		 * band again.
		 */
		public final void NewShowPeakState(boolean State)
		{
			mShowPeak = State;
			
			if (!State)
			{
				if (mPreviouseHighestRTABand >= 0)	
					SetMetersForBand(true,mPreviouseHighestRTABand);
					
				mPreviouseHighestRTABand = -1;
			}
		}
		
		/**
		 * Recolours only when the highest band changes. If the previous band is 5 and the repeater
		 * now reports 12, band 5 gets its normal colours back, band 12 gets the alternative
		 * colours, and 12 is remembered. A negative report only clears the old band.
		 */
		protected void ActionTick()
		{	
			if (!mShowPeak)
				return;
						
			int NextHighestRTABand = miDRLiveMeteringRepeater.GetHighestRTABand();
			
			if (mPreviouseHighestRTABand != NextHighestRTABand)
			{
				if (mPreviouseHighestRTABand >= 0)
					SetMetersForBand(true,mPreviouseHighestRTABand);
				
				if (NextHighestRTABand >= 0)
					SetMetersForBand(false,NextHighestRTABand);
				
				mPreviouseHighestRTABand = NextHighestRTABand;
			}
		}
	}
}
