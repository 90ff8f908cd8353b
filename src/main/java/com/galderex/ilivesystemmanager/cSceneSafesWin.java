/*
 * Presents an editor window of scene-safe flags, with one tab per channel family (inputs, FX
 * returns, mixes, FX sends, DCAs) and an "Other" tab that holds a single patchbay switch. Each
 * family is a JTable whose cChannelTableModel reads and writes every cell straight through to the
 * system's cSceneSafesManager. A cell is keyed by its safe column and by the channel number stored
 * in the row's cChannelNameAndNumberWrapper, so the tables keep no flag values of their own. Row
 * lists are built from the current configuration and rebuilt, with a fresh model, when channel
 * names, input stereo links, mix configuration or stage-box status change; safe, IO-card, expander
 * and channel-mapper changes only repaint. The tab listener stores the selected family in
 * mCurrentlySelectedSafesType, which the Set All, Reset All, row-header and column-header actions
 * use to pick their table, and Destruct removes the listeners the constructor installed.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJInternalFrame;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJScrollPane;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cChannelNameAndColourManager;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cInputConfigurationSettings;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSceneSafesManager;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveUtilityMethods;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.Set;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class cSceneSafesWin extends ciLiveWindowBase
{
/*-------------------------------------------------------------------------*\ 
|*							Private Constants							  *|
\*-------------------------------------------------------------------------*/
	private static final Dimension MAIN_PANEL_SIZE = new Dimension(770, 500);

/*-------------------------------------------------------------------------*\ 
|*							Private Members								  *|
\*-------------------------------------------------------------------------*/
	private JPanel				mMainPanel;
	/**
	 * Acts on whichever tab is selected: every cell of that table, or the patchbay switch on the
	 * Other tab.
	 */
	private cEditorJButton		mSetAllButton;
	private cEditorJButton		mResetAllButton;
	private JTabbedPane			mMainTabbedPane;
	private JTable				mInputSceneSafesTable;
	private JTable				mFXReturnSceneSafesTable;
	private JTable				mMixSceneSafesTable;
	private JTable				mFXSendSceneSafesTable;
	private JTable				mDCASceneSafesTable;
	private JPanel				mOtherSceneSafesPanel;
	private cJScrollPane		mInputSceneSafesScrollPane;
	private cJScrollPane		mFXReturnSceneSafesScrollPane;
	private cJScrollPane		mMixSceneSafesScrollPane;
	private cJScrollPane		mFXSendSceneSafesScrollPane;
	private cJScrollPane		mDCASceneSafesScrollPane;
	/**
	 * Each list is built from the same wrapper list as its table's model, so list index i labels
	 * table row i.
	 */
	private JList mInputRowHeaderJList;
	private JList mFXReturnRowHeaderJList;
	private JList mMixRowHeaderJList;
	private JList mFXSendRowHeaderJList;
	private JList mDCARowHeaderJList;
	/**
	 * Written only by cTabbedPaneListener from the selected tab index and read by SetAllTo,
	 * SetRowSelected and SetColumnSelected.
	 */
	private cSceneSafesManager.eSafesType mCurrentlySelectedSafesType;
	/**
	 * Its name string matches the destination path of the link built in CreateAssignments; the two
	 * strings must be kept in step.
	 */
	private cOnOffSwitch mPatchBayOnOffSwitch;
	private cChannelNameChangeListener mChannelNameChangeListener;
	private cInputStereoStatusChangeListener mInputStereoStatusChangeListener;
	private cMixBusConfigurationChangeListener mMixBusConfigurationChangeListener;
	private cSlaveUnitStatusChangeListener mSlaveUnitStatusChangeListener;
	private cExpanderUnitStatusChangeListener mExpanderUnitStatusChangeListener;
	private cSceneSafeStatusChangeListener mSceneSafeStatusChangeListener;
	private cIOCardSceneSafeChangeListener mIOCardSceneSafeChangeListener;
	private cChannelMapperChangeListener mChannelMapperChangeListener;

/*-------------------------------------------------------------------------*\ 
|*							Private Nested Classes							  *|
\*-------------------------------------------------------------------------*/
	private class cChannelNameAndNumberWrapper
	{
		public String mChannelName;
		/**
		 * The meaning depends on the family: absolute input channel, twice the FX return index,
		 * mix output number, FX send number, or DCA index, as set by the Build...ForRowTitles
		 * methods.
		 */
		public int mChannelNumber;
		public boolean mStereo;

		public cChannelNameAndNumberWrapper(String ChannelName, int ChannelNumber)
		{
			// Rows built with this constructor are mono, so a write touches only mChannelNumber.
			this(ChannelName, ChannelNumber, false);
		}
		public cChannelNameAndNumberWrapper(String ChannelName, int ChannelNumber, boolean Stereo)
		{
			mChannelName = ChannelName;
			mChannelNumber = ChannelNumber;
			mStereo = Stereo;
		}

		/**
		 * cRowHeaderRenderer shows a row by calling toString, so the row header text is exactly
		 * the built label.
		 */
		@Override public String toString()
		{
			return mChannelName;
		}
	}

/*-------------------------------------------------------------------------*\ 
|*			  							Constructor							  *|
\*-------------------------------------------------------------------------*/
	public cSceneSafesWin(cJInternalFrame InternalFrame, ciLiveSystemManager LiveSystemManager)
	{
		super(InternalFrame, null, new GridBagLayout(), LiveSystemManager);
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		// Keeps the main panel matched to the frame's content pane whenever the frame is resized.
		InternalFrame.getContentPane().addComponentListener(new cInternalFrameComponentListener());

		// Order matters: components must exist before LayoutPanels puts them into the tabs and
		// panel, and the tables must exist before any listener installed next can rebuild or
		// repaint them.
		CreateSubComponents();
		LayoutPanels();
		CreateAndInstallListeners();
		CreateAssignments();
	}
/*-------------------------------------------------------------------------*\ 
|*			  							Public Methods						  *|
\*-------------------------------------------------------------------------*/
	public void Destruct()
	{
		if(miLiveSystemManager != null)
		{
			// Each listener is removed from the same source it was added to in
			// CreateAndInstallListeners, so the closed window stops receiving updates.
			miLiveSystemManager.RemoveChannelNamesAndColoursChangeListener(CHANNEL_NAME_CHANGE_LISTENER_SET, mChannelNameChangeListener, null);
			miLiveSystemManager.GetStageBoxDiscoveryObject().removeMixConfigChangeListener(mMixBusConfigurationChangeListener);
			miLiveSystemManager.RemoveInputStereoStatusChangeListener(mInputStereoStatusChangeListener);
			miLiveSystemManager.RemoveSlaveUnitStatusChangeListener(mSlaveUnitStatusChangeListener);
			miLiveSystemManager.RemoveExpanderUnitStatusChangeListener(mExpanderUnitStatusChangeListener);
			miLiveSystemManager.GetSceneSafesManager().RemoveSceneSafeChangeListener(mSceneSafeStatusChangeListener);
			// Removes the IO-card listener from every stage box now in the list, including any box
			// that cSlaveUnitStatusChangeListener registered after construction.
			for(cStageBoxDiscoveryObject StageBoxDiscoveryObject : mLiveManager.GetArrayListStageBoxDiscoveryObjects())
			{
				StageBoxDiscoveryObject.GetIOCardSceneSafeDiscovery().RemoveChangeListener(mIOCardSceneSafeChangeListener);
			}
			// The expander discovery object can be null here, so it is checked before the listener
			// is removed.
			if(miLiveSystemManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery() != null)
			{
				miLiveSystemManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().RemoveChangeListener(mIOCardSceneSafeChangeListener);
			}
			// Both mapper registrations use the same listener instance, so both are removed here.
			if(miLiveSystemManager.GetChannelMapperDiscoveryManager() != null)
			{
				miLiveSystemManager.GetChannelMapperDiscoveryManager().RemoveInputChannelSourceChangeListener(mChannelMapperChangeListener);
				miLiveSystemManager.GetChannelMapperDiscoveryManager().RemoveExternalInputChangeListener(mChannelMapperChangeListener);
			}
		}
		if(mPatchBayOnOffSwitch != null)
		{
			// Nulling the field after Destruct means a second call to this method skips the
			// switch.
			mPatchBayOnOffSwitch.Destruct();
			mPatchBayOnOffSwitch = null;
		}
		// The base class is torn down last, after every listener that refers to this window is
		// gone.
		super.Destruct();
	}
/*-------------------------------------------------------------------------*\ 
|*			  						Private Methods							  *|
\*-------------------------------------------------------------------------*/
/*-------------------------------------------------------------------------*\ 
|*			  							Construction						  *|
\*-------------------------------------------------------------------------*/
	private void CreateAndInstallListeners()
	{
		// Each instance is kept in a field so Destruct can remove exactly the object that was
		// registered.
		mChannelNameChangeListener = new cChannelNameChangeListener();
		mSlaveUnitStatusChangeListener = new cSlaveUnitStatusChangeListener();
		mInputStereoStatusChangeListener = new cInputStereoStatusChangeListener();
		mMixBusConfigurationChangeListener = new cMixBusConfigurationChangeListener();
		mExpanderUnitStatusChangeListener = new cExpanderUnitStatusChangeListener();
		mSceneSafeStatusChangeListener = new cSceneSafeStatusChangeListener();
		mIOCardSceneSafeChangeListener = new cIOCardSceneSafeChangeListener();
		mChannelMapperChangeListener = new cChannelMapperChangeListener();
		
		// Only name changes for the strip types in CHANNEL_NAME_CHANGE_LISTENER_SET are requested;
		// those are the types cChannelNameChangeListener maps to a tab.
		miLiveSystemManager.AddChannelNamesAndColoursChangeListener(CHANNEL_NAME_CHANGE_LISTENER_SET, mChannelNameChangeListener, null);
		miLiveSystemManager.GetStageBoxDiscoveryObject().addMixConfigChangeListener(mMixBusConfigurationChangeListener);
		miLiveSystemManager.AddInputStereoStatusChangeListener(mInputStereoStatusChangeListener);
		miLiveSystemManager.AddSlaveUnitStatusChangeListener(mSlaveUnitStatusChangeListener);
		miLiveSystemManager.AddExpanderUnitStatusChangeListener(mExpanderUnitStatusChangeListener);
		miLiveSystemManager.GetSceneSafesManager().AddSceneSafeChangeListener(mSceneSafeStatusChangeListener);
		// Input-source and external-input changes both lead to a repaint, which makes
		// GetShouldSafeBeEnabled re-check the pre-amp cells.
		miLiveSystemManager.GetChannelMapperDiscoveryManager().AddInputChannelSourceChangeListener(mChannelMapperChangeListener); 
		miLiveSystemManager.GetChannelMapperDiscoveryManager().AddExternalInputChangeListener(mChannelMapperChangeListener);
		// Each stage box present now gets the IO-card safe listener; boxes added later are covered
		// by cSlaveUnitStatusChangeListener.
		for(cStageBoxDiscoveryObject StageBoxDiscoveryObject : mLiveManager.GetArrayListStageBoxDiscoveryObjects())
		{
			StageBoxDiscoveryObject.GetIOCardSceneSafeDiscovery().AddChangeListener(mIOCardSceneSafeChangeListener);
		}
		// The expander discovery object gets the same IO-card listener, so its changes also
		// repaint the tables.
		miLiveSystemManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().AddChangeListener(mIOCardSceneSafeChangeListener);
	}
	private void CreateAssignments()
	{
		// Builds a single parameter link from the scene safe manager on the host to the patchbay
		// switch on the Other tab.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		// The host name and "Scene Safe Manager" are joined with no separator between them.
		ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Scene Safe Manager";
		ParameterLinkingCommand.mSourceParameter = 34400;
		ParameterLinkingCommand.mDestinationParameter = 32768;
		// Must equal the name passed to mPatchBayOnOffSwitch in CreateOtherSafesPanelComponents.
		ParameterLinkingCommand.mDestinationPath = "Scene Safes Win Patchbay Switch";
		ParameterLinkingCommand.mSyncToSource = 255;
		// Hands the link to the system builder, which holds the list of link commands.
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	}
	private void CreateSubComponents()
	{
		mSetAllButton = new cEditorJButton("Set All", cIdentity.eEditorButtonStyle.MEDIUM);
		mResetAllButton = new cEditorJButton("Reset All", cIdentity.eEditorButtonStyle.MEDIUM);
		// The listener runs on mouse press, so the change is sent as soon as the button goes down
		// rather than on a full click.
		mSetAllButton.addMouseListener(new MouseAdapter()
		{
			@Override 
			public void mousePressed(MouseEvent e)
			{
				SetAllTo(true);
			}
		});
		mResetAllButton.addMouseListener(new MouseAdapter()
		{
			@Override 
			public void mousePressed(MouseEvent e)
			{
				SetAllTo(false);
			}
		});
		CreateBackgroundImagePanelLayer();
		CreateMainPanelComponents();
	}
	private void CreateBackgroundImagePanelLayer()
	{
		// Only the starting size; cInternalFrameComponentListener later sets the panel size from
		// the frame's content pane.
		Dimension MainPanelSize = MAIN_PANEL_SIZE;

		// This image-border panel holds the buttons and the tabbed pane and is the only child
		// placed in the window itself.
		mMainPanel = new cJPanelImageBorder(new GridBagLayout(), 
											mBorderRepository.mDarkGreyPanelBorder,
											cIdentity.DEFAULT_BACKGROUND_COLOR,
											cIdentity.DARK_GREY_PANEL_INNER_COLOR,
											MainPanelSize);
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		// With no fill and zero weights the panel keeps its own size, centred; its size changes
		// only through SetRigidSize.
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(0, 0, 0, 0); 
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mMainPanel, GBConst);
	}
	private void CreateMainPanelComponents()
	{
		mMainTabbedPane = new JTabbedPane();
		// The listener is added before LayoutMainPanel adds any tabs, so the first addTab, which
		// selects index 0, fires it and sets mCurrentlySelectedSafesType before any button can be
		// used.
		mMainTabbedPane.addChangeListener(new cTabbedPaneListener());

		//Create Table Panels
		CreateInputSafesPanelComponents();
		CreateFXReturnSafesPanelComponents();
		CreateMixSafesPanelComponents();
		CreateFXSendSafesPanelComponents();
		CreateDCASafesPanelComponents();
		
		CreateOtherSafesPanelComponents();
	}
	private void CreateInputSafesPanelComponents()
	{
		// One row list feeds both the model and the row header list, which keeps table row i and
		// header item i on the same channel.
		ArrayList<cChannelNameAndNumberWrapper> ChannelNamesAndNumbers = BuildInputChannelNamesForRowTitles();
		mInputSceneSafesTable = new JTable();
		// Column titles are the string forms of the eInputSafes values in declaration order, so
		// column c maps back to eInputSafes.values()[c] in GetSceneSafe and SetSceneSafe.
		mInputSceneSafesTable.setModel(new cChannelTableModel(cUtilityMethods.GetArrayListOfString(cSceneSafesManager.eInputSafes.values()), ChannelNamesAndNumbers, cSceneSafesManager.eSafesType.INPUTS));
		
			
		// cJScrollPane wraps the table; the row header list is attached to it in
		// ConfigureSafesTableAndScrollPane.
		mInputSceneSafesScrollPane = new cJScrollPane(mInputSceneSafesTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		mInputRowHeaderJList = new JList<>(ChannelNamesAndNumbers.toArray());
		ConfigureSafesTableAndScrollPane(mInputSceneSafesTable, mInputSceneSafesScrollPane, mInputRowHeaderJList);
	}
	private void CreateFXReturnSafesPanelComponents()
	{
		ArrayList<cChannelNameAndNumberWrapper> ChannelNamesAndNumbers = BuildFXReturnChannelNamesForRowTitles();
		mFXReturnSceneSafesTable = new JTable();
		// Built the same way as the inputs tab; only the row builder, the column enum and the
		// safes type differ here and in the next three methods.
		mFXReturnSceneSafesTable.setModel(new cChannelTableModel(cUtilityMethods.GetArrayListOfString(cSceneSafesManager.eFXReturnSafes.values()), ChannelNamesAndNumbers, cSceneSafesManager.eSafesType.FX_RETURN));
		
			
		mFXReturnSceneSafesScrollPane = new cJScrollPane(mFXReturnSceneSafesTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		mFXReturnRowHeaderJList = new JList<>(ChannelNamesAndNumbers.toArray());
		ConfigureSafesTableAndScrollPane(mFXReturnSceneSafesTable, mFXReturnSceneSafesScrollPane, mFXReturnRowHeaderJList);
		
	}
	private void CreateMixSafesPanelComponents()
	{
		ArrayList<cChannelNameAndNumberWrapper> ChannelNamesAndNumbers = BuildMixChannelNamesForRowTitles();
		mMixSceneSafesTable = new JTable();
		mMixSceneSafesTable.setModel(new cChannelTableModel(cUtilityMethods.GetArrayListOfString(cSceneSafesManager.eMixSafes.values()), ChannelNamesAndNumbers, cSceneSafesManager.eSafesType.MIX));
		
			
		mMixSceneSafesScrollPane = new cJScrollPane(mMixSceneSafesTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		mMixRowHeaderJList = new JList<>(ChannelNamesAndNumbers.toArray());
		ConfigureSafesTableAndScrollPane(mMixSceneSafesTable, mMixSceneSafesScrollPane, mMixRowHeaderJList);
	}
	private void CreateFXSendSafesPanelComponents()
	{
		ArrayList<cChannelNameAndNumberWrapper> ChannelNamesAndNumbers = BuildFXSendChannelNamesForRowTitles();
		mFXSendSceneSafesTable = new JTable();
		mFXSendSceneSafesTable.setModel(new cChannelTableModel(cUtilityMethods.GetArrayListOfString(cSceneSafesManager.eFXSendSafes.values()), ChannelNamesAndNumbers, cSceneSafesManager.eSafesType.FX_SEND));
		
			
		mFXSendSceneSafesScrollPane = new cJScrollPane(mFXSendSceneSafesTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		mFXSendRowHeaderJList = new JList<>(ChannelNamesAndNumbers.toArray());
		ConfigureSafesTableAndScrollPane(mFXSendSceneSafesTable, mFXSendSceneSafesScrollPane, mFXSendRowHeaderJList);
	}
	private void CreateDCASafesPanelComponents()
	{
		ArrayList<cChannelNameAndNumberWrapper> ChannelNamesAndNumbers = BuildDCAChannelNamesForRowTitles();
		mDCASceneSafesTable = new JTable();
		mDCASceneSafesTable.setModel(new cChannelTableModel(cUtilityMethods.GetArrayListOfString(cSceneSafesManager.eDCASafes.values()), ChannelNamesAndNumbers, cSceneSafesManager.eSafesType.DCA));
		
			
		mDCASceneSafesScrollPane = new cJScrollPane(mDCASceneSafesTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		mDCARowHeaderJList = new JList<>(ChannelNamesAndNumbers.toArray());
		ConfigureSafesTableAndScrollPane(mDCASceneSafesTable, mDCASceneSafesScrollPane, mDCARowHeaderJList);
	}
	private void CreateOtherSafesPanelComponents()
	{
		mOtherSceneSafesPanel = new cJColouredPanel(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		JPanel PatchBayPanel = new JPanel();
		cJLabel PatchBayLabel = new cJLabel("Patchbay", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mLiveManager.GetFontManager());
		// The name given here is the destination path used by the link in CreateAssignments.
		mPatchBayOnOffSwitch = new cOnOffSwitch(mAHNet, "Scene Safes Win Patchbay Switch"	, miLiveSystemManager.GetImageManager().mSwitchImages.mGreenOnLatchingSwitch, mLiveManager.GetFontManager(), mTraceManager);
	
		// Puts the label and the switch together in one panel, which is the only content of the
		// Other tab.
		AssembleLabeledComponentPanel(PatchBayPanel, PatchBayLabel, mPatchBayOnOffSwitch);
		mOtherSceneSafesPanel.add(PatchBayPanel);
			
	}
	private ArrayList<cChannelNameAndNumberWrapper> BuildInputChannelNamesForRowTitles()
	{
		ArrayList<cChannelNameAndNumberWrapper> ChannelNamesAndNumbers = new ArrayList<cChannelNameAndNumberWrapper>();
		
		for(cStageBoxDiscoveryObject StageBoxDiscoveryObject: miLiveSystemManager.GetArrayListStageBoxDiscoveryObjects())
		{
			// Each stage box gives 64 inputs, numbered by slave number times 64 plus i; for
			// example slave 1 with i = 0 is channel 64.
			for(int i = 0; i < 64; i++)
			{
				int ChannelNumber = StageBoxDiscoveryObject.GetSlaveNumber() * 64 + i;

				String ChannelName	= null;
				cChannelNameAndNumberWrapper ChannelNameAndNumberWrapper = null;

				// The stereo status array has one entry per pair, indexed by channel / 2; channels
				// 6 and 7 both read entry 3.
				if(miLiveSystemManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.GetInputStereoStatusCopy()[ChannelNumber/2])
				{
					// A stereo label shows both 1-based channel numbers, so channel 6 gives "
					// 07/08" after the short name.
					ChannelName = new String(	cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.ShortName + 
													String.format(" %02d/%02d", ChannelNumber+1, ChannelNumber + 2) + " - " + 
													miLiveSystemManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChannelNumber));
					ChannelNameAndNumberWrapper = new cChannelNameAndNumberWrapper(ChannelName, ChannelNumber, true);
					// Skips the partner channel so a stereo pair gets one row; that row's stereo
					// flag makes writes reach both channels.
					i++;
				}
				else
				{
					// A mono label shows one 1-based number; channel 6 gives " 07".
					ChannelName	= new String(	cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.ShortName +
													String.format(" %02d", ChannelNumber + 1) + " - " + 
													miLiveSystemManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChannelNumber));
					ChannelNameAndNumberWrapper = new cChannelNameAndNumberWrapper(ChannelName, ChannelNumber, false);
				}
				// The row count is 64 per stage box minus one for each stereo pair.
				ChannelNamesAndNumbers.add(ChannelNameAndNumberWrapper);
			}
		}
		return ChannelNamesAndNumbers;
	}
	private ArrayList<cChannelNameAndNumberWrapper> BuildFXReturnChannelNamesForRowTitles()
	{
		ArrayList<cChannelNameAndNumberWrapper> ChannelNamesAndNumbers = new ArrayList<cChannelNameAndNumberWrapper>();
		// Always builds 8 FX return rows.
		for(int i = 0; i < 8; i++)
		{
			String ChannelName = String.format(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL.ShortName + " %02d - ", i + 1) + 
									mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, i);

			// The channel number stored is twice the index: row 0 gives 0 and row 3 gives 6.
			ChannelNamesAndNumbers.add(new cChannelNameAndNumberWrapper(ChannelName, i * 2));
		}
		return ChannelNamesAndNumbers;
	}
	private ArrayList<cChannelNameAndNumberWrapper> BuildMixChannelNamesForRowTitles()
	{
		ArrayList<cChannelNameAndNumberWrapper> ChannelNamesAndNumbers = new ArrayList<cChannelNameAndNumberWrapper>();
		cMixConfigurationSettings MixConfigurationSettings = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration();
		// Walks every mix output number the configuration reports.
		for(int i = 0; i < MixConfigurationSettings.GetNumberOfActualMixOutputChannels(); i++)
		{
			cMixConfigurationSettings.cMixesChannelData MixesChannelData = MixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForMixOutputNumber(i);
			cMixConfigurationSettings.eMixType MixType = MixConfigurationSettings.GetMixTypeFromMixOutputNumber(i);

			// Unused outputs and IEM or wedge mixes get no row.
			if(MixesChannelData.mChannelStripType != cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL && MixType != cMixConfigurationSettings.eMixType.MIX_TYPE_IEM && MixType != cMixConfigurationSettings.eMixType.MIX_TYPE_WEDGE)
			{
				String NewMixChannelName = mLiveManager.GetChannelName(	MixesChannelData.mChannelStripType, 
																		MixesChannelData.mChannelStripTypeNumber);
				int NumberWithinType = MixesChannelData.mChannelStripTypeNumber;
				boolean Stereo = MixesChannelData.mStereo;

				// The label uses the strip type's short name and its 1-based number within that
				// type, not the output number.
				String AliasName = MixesChannelData.mChannelStripType.ShortName  + " " + String.format("%02d", NumberWithinType + 1) + " - " + NewMixChannelName;
				// The stored channel number is the mix output number i; the two-argument
				// constructor leaves the stereo flag false, so writes touch only that output.
				ChannelNamesAndNumbers.add(new cChannelNameAndNumberWrapper(AliasName, i));
				
				// A stereo mix takes two output numbers; this increment plus the loop's skips the
				// partner, so outputs 2 and 3 of a stereo mix give one row numbered 2.
				if(Stereo)
				{
					i++;
				}
			}
		}
		return ChannelNamesAndNumbers;
	}
	private ArrayList<cChannelNameAndNumberWrapper> BuildFXSendChannelNamesForRowTitles()
	{
		ArrayList<cChannelNameAndNumberWrapper> ChannelNamesAndNumbers = new ArrayList<cChannelNameAndNumberWrapper>();

		cMixConfigurationSettings.cMixesChannelData MixesChannelData = null;
		String NewFXChannelName = null;

		cMixConfigurationSettings MixConfigurationSettings = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration();
	
		//These are the mono mixes
		for(int i = 0; i < MixConfigurationSettings.mMixConfigurationData.mNumberOfFXMonoMixes; i++)
		{
			MixesChannelData = MixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, i);
			NewFXChannelName = mLiveManager.GetChannelName(MixesChannelData.mChannelStripType, MixesChannelData.mChannelStripTypeNumber);

			String ChannelName = cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL.ShortName + " " +String.format("%02d", MixesChannelData.mChannelStripTypeNumber + 1) + " - " + NewFXChannelName;

			// A mono send's channel number is its number within the mono type.
			ChannelNamesAndNumbers.add(new cChannelNameAndNumberWrapper(ChannelName, MixesChannelData.mChannelStripTypeNumber));
		}

		//These are the stereo mixes
		for(int i = 0; i < MixConfigurationSettings.mMixConfigurationData.mNumberOfFXStereoMixes; i++)
		{
			MixesChannelData = MixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, i);
			NewFXChannelName = mLiveManager.GetChannelName(MixesChannelData.mChannelStripType, MixesChannelData.mChannelStripTypeNumber);

			String ChannelName = cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL.ShortName + " " +String.format("%02d", MixesChannelData.mChannelStripTypeNumber + 1) + " - " + NewFXChannelName;

			// A stereo send's channel number is offset by the mono count; with 4 mono mixes,
			// stereo send 1 is stored as 5.
			ChannelNamesAndNumbers.add(new cChannelNameAndNumberWrapper(ChannelName, MixConfigurationSettings.mMixConfigurationData.mNumberOfFXMonoMixes + MixesChannelData.mChannelStripTypeNumber));
		}

		return ChannelNamesAndNumbers;
	}
	private ArrayList<cChannelNameAndNumberWrapper> BuildDCAChannelNamesForRowTitles()
	{
		ArrayList<cChannelNameAndNumberWrapper> ChannelNamesAndNumbers = new ArrayList<cChannelNameAndNumberWrapper>();
		// Always 16 DCA rows, numbered 0 to 15.
		for(int i = 0; i < 16; i++)
		{
			ChannelNamesAndNumbers.add(new cChannelNameAndNumberWrapper(String.format("DCA %02d - ", i + 1) + mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, i), i));
		}

		return ChannelNamesAndNumbers;
	}
	private void ConfigureSafesTableAndScrollPane(JTable Table,  JScrollPane ScrollPane, JList RowHeader)
	{
		// One listener goes on the row selection model and one on the column model, because in
		// cell selection mode a move can change just one of the two.
		Table.getSelectionModel().addListSelectionListener(new cCellSelectionListener(Table));
		Table.getColumnModel().getSelectionModel().addListSelectionListener(new cCellSelectionListener(Table));
		Table.setCellSelectionEnabled(true);
		Table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		Table.setRowHeight(CELL_HEIGHT);
		// The model reports Boolean for every column, so this renderer and editor apply to every
		// cell.
		Table.setDefaultRenderer(Boolean.class, new cCellRenderer());
		Table.setDefaultEditor(Boolean.class, new cTableCellEdtitor());
		// With auto-resize off and fixed widths the table is as wide as its columns, and the
		// scroll pane scrolls horizontally when that is wider than the view.
		Table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		Table.getTableHeader().setDefaultRenderer(new cColumnHeaderRenderer());
		Table.getTableHeader().addMouseListener(new cColumnHeaderMouseListener());
		// The header height matches CELL_HEIGHT; its width is taken from the columns at this
		// point.
		Table.getTableHeader().setPreferredSize(new Dimension(Table.getColumnModel().getTotalColumnWidth(), CELL_HEIGHT));
		Table.getTableHeader().setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		Table.getTableHeader().setOpaque(true);
		// With reordering disabled, a view column index always equals the model index, which
		// cColumnHeaderMouseListener and cCellRenderer rely on when they pass a view index to
		// model-based code.
		Table.getTableHeader().setReorderingAllowed(false);

		// Pins every column at TITLE_WIDTH; a table with 5 columns is 300 pixels wide.
		Enumeration<TableColumn> TableColumns = Table.getColumnModel().getColumns();
		while(TableColumns.hasMoreElements())
		{
			TableColumn Column = TableColumns.nextElement();
			Column.setMinWidth(TITLE_WIDTH);
			Column.setMaxWidth(TITLE_WIDTH);
			Column.setPreferredWidth(TITLE_WIDTH);
		}
		
		RowHeader.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		RowHeader.addMouseListener(new cRowHeaderMouseListener());
		// The fixed cell size matches the table's row height, so header items line up with rows as
		// they scroll.
		RowHeader.setFixedCellWidth(ROW_TITLE_WIDTH);
		RowHeader.setFixedCellHeight(CELL_HEIGHT);
		RowHeader.setCellRenderer(new cRowHeaderRenderer());
		RowHeader.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		// As the row header view, the list scrolls vertically with the table but stays put
		// horizontally.
		ScrollPane.setRowHeaderView(RowHeader);
			
		ScrollPane.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		ScrollPane.setOpaque(true);
	}
	private void LayoutPanels()
	{
		LayoutMainPanel();
	}
	private void LayoutMainPanel()
	{
		// cTabbedPaneListener treats tab i as eSafesType.values()[i], so this tab order must stay
		// in step with that enum's declaration order.
		mMainTabbedPane.addTab("Input", mInputSceneSafesScrollPane);
		mMainTabbedPane.addTab("IP FX", mFXReturnSceneSafesScrollPane);
		mMainTabbedPane.addTab("Mix", mMixSceneSafesScrollPane);
		mMainTabbedPane.addTab("FX", mFXSendSceneSafesScrollPane);
		mMainTabbedPane.addTab("DCA", mDCASceneSafesScrollPane);
		mMainTabbedPane.addTab("Other", mOtherSceneSafesPanel);

		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		// Column 0 takes all extra width and Set All sits at its trailing edge, so both buttons
		// sit together at the right.
		GBConst.anchor = GridBagConstraints.LINE_END;
		GBConst.insets.set(5, 5, 0, 5); 
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mMainPanel.add(mSetAllButton, GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(5, 5, 0, 5); 
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mMainPanel.add(mResetAllButton, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		// The tabbed pane spans both button columns and, with weights of 1, takes all remaining
		// space.
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(5, 5, 14, 5); 
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mMainPanel.add(mMainTabbedPane, GBConst);
	}
/*-------------------------------------------------------------------------*\ 
|*			  						Utility Methods							  *|
\*-------------------------------------------------------------------------*/
	private void SetAllTo(boolean Selected)
	{
		JTable CurrentlySelectedTable = null;
		// Chooses the table shown on the selected tab.
		switch(mCurrentlySelectedSafesType)
		{
			case INPUTS:
				CurrentlySelectedTable = mInputSceneSafesTable;
				break;
			case FX_RETURN:
				CurrentlySelectedTable = mFXReturnSceneSafesTable;
				break;
			case MIX:
				CurrentlySelectedTable = mMixSceneSafesTable;
				break;
			case FX_SEND:
				CurrentlySelectedTable = mFXSendSceneSafesTable;
				break;
			case DCA:
				CurrentlySelectedTable = mDCASceneSafesTable;
				break;
			// The Other tab has no table, so only the patchbay switch is set and the method
			// returns.
			case OTHER:
				mPatchBayOnOffSwitch.SetSwitchState(Selected ? cGUICompileTimeConst.eSwitchState.ON : cGUICompileTimeConst.eSwitchState.OFF);
				return;
		}

		// A table is found for every family but Other; if none is found an error is traced.
		if(CurrentlySelectedTable != null)
		{
			int TotalNumberOfColumns = CurrentlySelectedTable.getModel().getColumnCount();
			int TotalNumberOfRows = CurrentlySelectedTable.getModel().getRowCount();	
			if(TotalNumberOfColumns > 0 && TotalNumberOfRows > 0)
			{
				for(int RowIndex = 0; RowIndex < TotalNumberOfRows; RowIndex++)
				{
					for(int ColumnIndex = 0; ColumnIndex < TotalNumberOfColumns; ColumnIndex++)
					{
						// Each cell is written through the model to the manager; for a stereo
						// input row the partner channel is written too, so 10 rows by 4 columns
						// make 40 model calls.
						CurrentlySelectedTable.getModel().setValueAt(Selected, RowIndex, ColumnIndex);
					}
				}
				// Repainting makes each cell re-read its flag from the manager.
				CurrentlySelectedTable.repaint();
			} 
		}
		else
		{
			miLiveSystemManager.GetTraceManager().TraceError("Unhandled Table Select");
		}
	}
	/**
	 * Toggles a whole row; the new value for every column is the inverse of that row's column 1
	 * cell.
	 */
	private void SetRowSelected(int RowNumber)
	{
		JTable CurrentlySelectedTable = null;
		switch(mCurrentlySelectedSafesType)
		{
			case INPUTS:
				CurrentlySelectedTable = mInputSceneSafesTable;
				break;
			case FX_RETURN:
				CurrentlySelectedTable = mFXReturnSceneSafesTable;
				break;
			case MIX:
				CurrentlySelectedTable = mMixSceneSafesTable;
				break;
			case FX_SEND:
				CurrentlySelectedTable = mFXSendSceneSafesTable;
				break;
			case DCA:
				CurrentlySelectedTable = mDCASceneSafesTable;
				break;

		}

		if(CurrentlySelectedTable != null)
		{
			int TotalNumberOfColumns = CurrentlySelectedTable.getModel().getColumnCount();
			int TotalNumberOfRows = CurrentlySelectedTable.getModel().getRowCount();	
			if(TotalNumberOfColumns > 0 && TotalNumberOfRows > 0)
			{
				// Column 1 decides the direction: if it is on, every cell in the row, column 1
				// included, is set off.
				boolean CurrentValue = (Boolean)CurrentlySelectedTable.getModel().getValueAt(RowNumber, 1);
				for(int ColumnNumber = 0; ColumnNumber < TotalNumberOfColumns; ColumnNumber++)
				{
					CurrentlySelectedTable.getModel().setValueAt(!CurrentValue, RowNumber, ColumnNumber);
				}
				CurrentlySelectedTable.repaint();
			} 
		}
		else
		{
			miLiveSystemManager.GetTraceManager().TraceError("Unhandled Row Select");
		}
	}
	private void SetColumnSelected(int ColumnNumber)
	{
		JTable CurrentlySelectedTable = null;
		switch(mCurrentlySelectedSafesType)
		{
			case INPUTS:
				CurrentlySelectedTable = mInputSceneSafesTable;
				break;
			case FX_RETURN:
				CurrentlySelectedTable = mFXReturnSceneSafesTable;
				break;
			case MIX:
				CurrentlySelectedTable = mMixSceneSafesTable;
				break;
			case FX_SEND:
				CurrentlySelectedTable = mFXSendSceneSafesTable;
				break;
			case DCA:
				CurrentlySelectedTable = mDCASceneSafesTable;
				break;
		}

		if(CurrentlySelectedTable != null)
		{
			int TotalNumberOfRows = CurrentlySelectedTable.getModel().getRowCount();
			if(TotalNumberOfRows > 0)
			{
				
				// The model flips its stored state for the column before returning it, so the
				// first click on a column sets every cell on and the next sets them off, whatever
				// the cells held.
				boolean NewState = ((cChannelTableModel)CurrentlySelectedTable.getModel()).GetColumnToggleState(ColumnNumber);
				for(int RowNumber = 0; RowNumber < TotalNumberOfRows; RowNumber++)
				{
					CurrentlySelectedTable.getModel().setValueAt(NewState, RowNumber, ColumnNumber);
				}
				CurrentlySelectedTable.repaint();
			} 
		}
		else
		{
			miLiveSystemManager.GetTraceManager().TraceError("Unhandled Column Select");
		}
	}
	private void SetCellSelected(int Column, int Row)
	{
	}
	/**
	 * SafeTypeByNumber is a column index and picks the matching value of the family's safe enum,
	 * in the same order as the column titles.
	 */
	private void SetSceneSafe(cSceneSafesManager.eSafesType SafesType, int SafeTypeByNumber, int ChannelNumber, Boolean Safe)
	{
		switch(SafesType)
		{
			case INPUTS:
				miLiveSystemManager.GetSceneSafesManager().SetInputSceneSafe(cSceneSafesManager.eInputSafes.values()[SafeTypeByNumber], ChannelNumber, Safe);
				break;
			case FX_RETURN:
				miLiveSystemManager.GetSceneSafesManager().SetFXReturnSceneSafe(cSceneSafesManager.eFXReturnSafes.values()[SafeTypeByNumber], ChannelNumber, Safe);
				break;
			case MIX:
				miLiveSystemManager.GetSceneSafesManager().SetMixSceneSafe(cSceneSafesManager.eMixSafes.values()[SafeTypeByNumber], ChannelNumber, Safe);
				break;
			case FX_SEND:
				miLiveSystemManager.GetSceneSafesManager().SetFXSendSceneSafe(cSceneSafesManager.eFXSendSafes.values()[SafeTypeByNumber], ChannelNumber, Safe);
				break;
			case DCA:
				miLiveSystemManager.GetSceneSafesManager().SetDCASceneSafe(cSceneSafesManager.eDCASafes.values()[SafeTypeByNumber], ChannelNumber, Safe);
				break;
			default:
				mTraceManager.TraceError("Unhandelled SafesType in GetSceneSafe " + SafesType);
		}
	}
	/**
	 * Row receives the channel number from the row's wrapper, as passed by getValueAt, not the
	 * table row index.
	 */
	private boolean GetSceneSafe(cSceneSafesManager.eSafesType SafesType, int Column, int Row)
	{
		switch(SafesType)
		{
			case INPUTS:
				return miLiveSystemManager.GetSceneSafesManager().GetInputSceneSafe(cSceneSafesManager.eInputSafes.values()[Column], Row);
			case FX_RETURN:
				return miLiveSystemManager.GetSceneSafesManager().GetFXReturnSceneSafe(cSceneSafesManager.eFXReturnSafes.values()[Column], Row);
			case MIX:
				return miLiveSystemManager.GetSceneSafesManager().GetMixSceneSafe(cSceneSafesManager.eMixSafes.values()[Column], Row);
			case FX_SEND:
				return miLiveSystemManager.GetSceneSafesManager().GetFXSendSceneSafe(cSceneSafesManager.eFXSendSafes.values()[Column], Row);
			case DCA:
				return miLiveSystemManager.GetSceneSafesManager().GetDCASceneSafe(cSceneSafesManager.eDCASafes.values()[Column], Row);
			default:
				mTraceManager.TraceError("Unhandelled SafesType in GetSceneSafe " + SafesType);
				// An unknown family reads as false after the error is traced.
				return false;
		}
	}
	/**
	 * Rebuilds a tab by swapping in a new model, which also resets every column-header toggle
	 * state to false.
	 */
	private void UpdateSafesTableAndRowHeaders(ArrayList<String> ColumnTitles, ArrayList<cChannelNameAndNumberWrapper> ChannelNamesAndNumbers, JTable Table, JList RowHeaders, cSceneSafesManager.eSafesType SafesType)
	{
		// setModel makes JTable create new TableColumns, losing the previous widths, so the loop
		// below sets them again.
		Table.setModel(new cChannelTableModel(ColumnTitles, ChannelNamesAndNumbers, SafesType));
		
			
		// The header list gets the same wrapper list as the model, so rows stay aligned after a
		// rebuild.
		RowHeaders.setListData(ChannelNamesAndNumbers.toArray()); 
		Enumeration<TableColumn> TableColumns = Table.getColumnModel().getColumns();
		while(TableColumns.hasMoreElements())
		{
			TableColumn Column = TableColumns.nextElement();
			Column.setMinWidth(TITLE_WIDTH);
			Column.setMaxWidth(TITLE_WIDTH);
			Column.setPreferredWidth(TITLE_WIDTH);
		}
	}
	/**
	 * Decides whether a cell is drawn as an on/off button or as a blank plate; ChannelNumber comes
	 * from the row's wrapper.
	 */
	private boolean GetShouldSafeBeEnabled(cSceneSafesManager.eSafesType SafesType, int ColumnIndex, int ChannelNumber)
	{
		switch(SafesType)
		{
			case INPUTS:
				// An input pre-amp cell is shown only when the source is an IO card that is
				// analogue and has net objects, or, for any other source, when the channel mapper
				// source is an expander local input.
				if(cSceneSafesManager.eInputSafes.values()[ColumnIndex] == cSceneSafesManager.eInputSafes.PRE_AMP)
				{
					cAudioSourceDetails AudioSourceDetails = mLiveManager.GetAudioSourceDetailsManager().GetInputChannelAudioSourceDetails(ChannelNumber);
					if(AudioSourceDetails instanceof cInputAudioSourceIOCardDetails)
					{
						cInputAudioSourceIOCardDetails InputAudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails)AudioSourceDetails;
						if(InputAudioSourceIOCardDetails.GetIsAnalogue() && InputAudioSourceIOCardDetails.HasNetObjects())
						{
							return true;
						}
						else
						{
							return false;
						}
					}
					else
					{
						// ChannelNumber % 64 gives the position within the mapper found for that
						// channel; channel 70 uses position 6.
						if(ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager,
								mLiveManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscoveryForChannel(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChannelNumber).GetInputChannelSource(ChannelNumber % 64)))
						{
							return true;
						}
						else
						{
							return false;
						}
					}
				}
				else if(cSceneSafesManager.eInputSafes.values()[ColumnIndex] == cSceneSafesManager.eInputSafes.STEREO_IMAGE)
				{
					cInputConfigurationSettings InputConfigSettings = mLiveManager.GetInputConfigurationSettingsForAllInputChannels();
					if(InputConfigSettings.mIPStereoConfigurationData.isChannelStereo(ChannelNumber))
					{
						return true;
					}
					else
					{
						return false;
					}

				}
				else
				{
					return true;
				}
			case FX_RETURN:
				return true;
			case MIX:
				// A mix pre-amp cell follows the same rule as the inputs, using the mix's external
				// input source.
				if(cSceneSafesManager.eMixSafes.values()[ColumnIndex] == cSceneSafesManager.eMixSafes.PRE_AMP)
				{
					cAudioSourceDetails AudioSourceDetails = mLiveManager.GetAudioSourceDetailsManager().GetMixExternalInputAudioSourceDetails(ChannelNumber);
					if(AudioSourceDetails instanceof cInputAudioSourceIOCardDetails)
					{
						cInputAudioSourceIOCardDetails InputAudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails)AudioSourceDetails;
						if(InputAudioSourceIOCardDetails.GetIsAnalogue() && InputAudioSourceIOCardDetails.HasNetObjects())
						{
							return true;
						}
						else
						{
							return false;
						}
					}
					else
					{
						if(ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager,
								mLiveManager.GetChannelMapperDiscovery().GetExternalInputSource(ChannelNumber)))
						{
							return true;
						}
						else
						{
							return false;
						}
					}
				}
				else if(cSceneSafesManager.eMixSafes.values()[ColumnIndex] == cSceneSafesManager.eMixSafes.IMAGE_CONTROLS)
				{
					// ChannelNumber here is a mix output number; image controls are shown only for
					// stereo aux, mono group, stereo group and stereo matrix strips.
					cMixConfigurationSettings.eChannelStripType ChannelStripType = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(ChannelNumber);
					if(	ChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL ||
							ChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL ||
							ChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL ||
							ChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL)
					{
						return true;
					}
					else
					{
						return false;
					}
				}
				// All other mix columns are always shown.
				return true;
			case FX_SEND:
			case DCA:
				return true;
			default:
				mTraceManager.TraceError("Unhandelled SafesType in GetShouldButtonBeEnabled " + SafesType);
				return false;
		}
	}
	/**
	 * Repaints all five tables; each visible cell re-reads its flag and re-checks whether it is
	 * shown, so manager changes appear without rebuilding models.
	 */
	private void RedrawTables()
	{
		mInputSceneSafesTable.repaint();
		mFXReturnSceneSafesTable.repaint();
		mMixSceneSafesTable.repaint();
		mFXSendSceneSafesTable.repaint();
		mDCASceneSafesTable.repaint();
	}
/*-------------------------------------------------------------------------*\ 
|*			  							Private Static Members				  *|
\*-------------------------------------------------------------------------*/
	private static final int CELL_HEIGHT = 24;
	private static final int ROW_TITLE_WIDTH = 119;
	/**
	 * Fixed width of every safe column; the 56-pixel cell button fits inside.
	 */
	private static final int TITLE_WIDTH = 60;
	/**
	 * A single static plate returned for every hidden cell in every table.
	 */
	private static final cBlankingPlateCellRenderer BLANKING_PLATE_CELL_RENDERER = new cBlankingPlateCellRenderer();
	/**
	 * The strip types whose name changes are requested; each one has a case in
	 * cChannelNameChangeListener.
	 */
	private static final Set<cMixConfigurationSettings.eChannelStripType> CHANNEL_NAME_CHANGE_LISTENER_SET = EnumSet.of(	cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
																														cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL,
																														cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,
																														cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
																														cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
																														cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,
																														cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL,
																														cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL,
																														cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,
																														cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL,
																														cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,
																														cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL);
	
	
/*-------------------------------------------------------------------------*\ 
|*			  							Private Nested Classes				  *|
\*-------------------------------------------------------------------------*/
	private class cChannelTableModel extends AbstractTableModel
	{
		private ArrayList<String> mColumnNames;
		private ArrayList<cChannelNameAndNumberWrapper> mChannelNamesAndNumbers;
		private cSceneSafesManager.eSafesType mSafeType;
		/**
		 * One entry per column, starting false and flipped by GetColumnToggleState.
		 */
		private ArrayList<Boolean> mColumnHeaderToggleStates;

		public cChannelTableModel(ArrayList<String> ColumnNames, ArrayList<cChannelNameAndNumberWrapper> ChannelNamesAndNumbers, cSceneSafesManager.eSafesType SafesType)
		{
			mSafeType = SafesType;
			mChannelNamesAndNumbers = ChannelNamesAndNumbers;
			mColumnNames = ColumnNames;
			mColumnHeaderToggleStates = new ArrayList<Boolean>(ColumnNames.size());
			for(int i = 0; i < ColumnNames.size(); i++)
			{
				mColumnHeaderToggleStates.add(false);
			}
		}
		@Override public String getColumnName(int Column)
		{
			return mColumnNames.get(Column);
		}

		/**
		 * Each call flips the stored state and returns the new value, so it must be called once
		 * per header click.
		 */
		public Boolean GetColumnToggleState(int Column)
		{
			mColumnHeaderToggleStates.set(Column, !mColumnHeaderToggleStates.get(Column));
			return mColumnHeaderToggleStates.get(Column);
		}
		public int getRowCount() 
		{
			return mChannelNamesAndNumbers.size();
		}
		public int getColumnCount() 
		{
			return mColumnNames.size();
		}
		public Object getValueAt(int rowIndex, int columnIndex)  
		{
			// The row index is turned into the wrapper's channel number before asking the manager.
			return cSceneSafesWin.this.GetSceneSafe(mSafeType, columnIndex, mChannelNamesAndNumbers.get(rowIndex).mChannelNumber);
		}
	    @Override public Class getColumnClass(int c)
	    {
	        return Boolean.class;
	    }
	    @Override public boolean isCellEditable(int row, int col)
	    {
	        // Every cell is editable, so a click always opens cTableCellEdtitor.
	        return true;
	    }
	    @Override public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	    {
	        // Values that are not Boolean are ignored.
	        if(aValue instanceof Boolean)
	        {
	        	cChannelNameAndNumberWrapper ChannelNameAndNumberWrapper = mChannelNamesAndNumbers.get(rowIndex);
	        	cSceneSafesWin.this.SetSceneSafe(mSafeType, columnIndex, ChannelNameAndNumberWrapper.mChannelNumber, (Boolean)aValue);
	        	if(ChannelNameAndNumberWrapper.mStereo)
	        	{
	        		// A stereo row also writes the partner channel; the input row for pair 6/7
	        		// sets channels 6 and 7.
	        		cSceneSafesWin.this.SetSceneSafe(mSafeType, columnIndex, ChannelNameAndNumberWrapper.mChannelNumber + 1, (Boolean)aValue);
	        	}
	        }
	    }
	    /**
	     * Lets the cell renderer find the channel number for a row.
	     */
	    public int GetChannelNumberFromRowNumber(int RowNumber)
	    {
	    	return mChannelNamesAndNumbers.get(RowNumber).mChannelNumber;
	    }
	}
	/**
	 * Draws each row header item as a button; one instance is reused for every row, with its text
	 * reset per call.
	 */
	private class cRowHeaderRenderer extends JButton implements ListCellRenderer
	{
		private boolean mUseAAHints = true;

		public cRowHeaderRenderer()
		{
			super();
			setMargin(new Insets(0, 0, 0, 0));
			setIconTextGap(0);
			setOpaque(true);
			setIconTextGap(0);
			setRolloverEnabled(false);
			setFocusPainted(false);
		}
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			setText(value.toString());
			return this;
		}
		protected void paintComponent(Graphics g)
		{
			// Text anti-aliasing and quality rendering hints are added to the given graphics
			// before the button paints.
			if(mUseAAHints)
			{      
				Graphics2D AAg2d = (Graphics2D)g;
				AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
				AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));
				super.paintComponent(AAg2d);
			}
			else
			{
				super.paintComponent(g);
			}
		}
	}
	/**
	 * Draws each column title as a button; one instance is reused for every column.
	 */
	public class cColumnHeaderRenderer extends JButton implements TableCellRenderer 
	{
		private boolean mUseAAHints = true;

		public cColumnHeaderRenderer()
		{
			setMargin(new Insets(0, 0, 0, 0));
			setIconTextGap(0);
			setRolloverEnabled(false);
			setFocusPainted(false);
			setEnabled(true);
			setHorizontalAlignment(JButton.CENTER);
			setHorizontalTextPosition(JButton.CENTER);
			setOpaque(true);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex)
		{
			// value is the column name from the model's getColumnName.
			setText(value.toString());
			return this;
		}
		protected void paintComponent(Graphics g)
		{
			if(mUseAAHints)
			{      
				Graphics2D AAg2d = (Graphics2D)g;
				AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
				AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));
				super.paintComponent(AAg2d);
			}
			else
			{
				super.paintComponent(g);
			}
		}
	}
	/**
	 * A blank panel in the panel colour, returned for cells that GetShouldSafeBeEnabled hides.
	 */
	public static class cBlankingPlateCellRenderer extends JPanel implements TableCellRenderer 
	{
		public cBlankingPlateCellRenderer()
		{
			super();
			setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
			setOpaque(true);
		}
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex)
		{
			return this;
		}
	}
	/**
	 * Shows a cell's flag as an On/Off button centred in a panel; the same class also serves as
	 * the editor's component.
	 */
	public class cCellRenderer extends JPanel implements TableCellRenderer
	{
		public JButton mButton;

		public cCellRenderer()
		{
			super();
			mButton = new JButton();
			setLayout(new GridBagLayout());
			// A 56 by 20 button leaves a margin inside the 60 by 24 cell.
			Dimension ButtonSize = new Dimension(56, 20);
			setSize(ButtonSize); 
			mButton.setMaximumSize(ButtonSize);
			mButton.setMinimumSize(ButtonSize);
			mButton.setPreferredSize(ButtonSize);
			mButton.setRolloverEnabled(false);
			
			GridBagConstraints GBConsts = new GridBagConstraints();
			add(mButton, GBConsts);
			setOpaque(true);
			setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

			mButton.setText("On");
		}
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex)
		{
			cChannelTableModel ChannelTableModel = (cChannelTableModel)table.getModel();
			// vColIndex can be used as a model column because column reordering is disabled.
			boolean ShouldBeEnabled = cSceneSafesWin.this.GetShouldSafeBeEnabled(ChannelTableModel.mSafeType, vColIndex, ChannelTableModel.GetChannelNumberFromRowNumber(rowIndex));

			if(ShouldBeEnabled)
			{
				if(value instanceof Boolean)
				{
					SetValue((Boolean)value);
				}
				// This one panel is returned for every shown cell, with the button state set on
				// each call.
				return this;
			}
			else
			{
				// Hidden cells get the shared plate instead of the button.
				return BLANKING_PLATE_CELL_RENDERER; 
			}
		}
		/**
		 * Both the selected state and the text follow the value, so an on cell reads "On" and
		 * appears pressed.
		 */
		public void SetValue(boolean Value)
		{
			if(Value)
			{
				mButton.setSelected(true);
				mButton.setText("On");
			}
			else
			{
				mButton.setSelected(false);
				mButton.setText("Off");
			}
		}
	}
	/**
	 * Clicking a row header toggles every safe in that row through SetRowSelected.
	 */
	private class cRowHeaderMouseListener extends MouseAdapter
	{
		public void mouseReleased(MouseEvent e)
		{
			if(e.getSource() instanceof JList)
			{
				// The list's selected index is the table row index, because list and model share
				// one row list.
				cSceneSafesWin.this.SetRowSelected(((JList)e.getSource()).getSelectedIndex());
			}
		}
	}
	private class cColumnHeaderMouseListener extends MouseAdapter
	{
		public void mouseReleased(MouseEvent e)
		{
			JTable table = ((JTableHeader)e.getSource()).getTable();
		    TableColumnModel Model = table.getColumnModel();
		    // Turns the click's x position into a view column index; -1 means the click missed
		    // every column.
		    int vColIndex = Model.getColumnIndexAtX(e.getX());
		    if(vColIndex != -1)
		    {
		    	cSceneSafesWin.this.SetColumnSelected(vColIndex);
		    }
		}
	}
	/**
	 * Passes the table's selected column and row to SetCellSelected when either changes.
	 */
	private class cCellSelectionListener implements ListSelectionListener 
	{
		private JTable mTable;

		public cCellSelectionListener(JTable Table)
		{
			mTable = Table;
		}
		@Override public void valueChanged(ListSelectionEvent e)  
		{
			// Intermediate events while a selection is still changing are skipped.
			if(!e.getValueIsAdjusting())
			{
				cSceneSafesWin.this.SetCellSelected(mTable.getSelectedColumn(), mTable.getSelectedRow());
			}
		}
	} 
	private class cTabbedPaneListener implements ChangeListener 
	{
		@Override
		public void stateChanged(ChangeEvent e) 
		{
			// The selected tab index is used directly as the enum index, relying on the tab order
			// set in LayoutMainPanel.
			mCurrentlySelectedSafesType = cSceneSafesManager.eSafesType.values()[mMainTabbedPane.getSelectedIndex()];
		}
	}
	/**
	 * Makes a single click toggle a safe: the editor starts already showing the inverted value and
	 * ends itself straight away.
	 */
	private class cTableCellEdtitor extends AbstractCellEditor implements TableCellEditor
	{
		private boolean mCurrentState;
		private cCellRenderer mCellEditor;

		public cTableCellEdtitor()
		{
			mCellEditor = new cCellRenderer();
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) 
		{
			// The new state is the inverse of the cell's current flag; an on cell becomes off.
			mCurrentState = !(Boolean)value;
			mCellEditor.SetValue(mCurrentState);
			// The stop is deferred until the current event has been handled so editCellAt can
			// finish first; on stop JTable writes getCellEditorValue back through the model's
			// setValueAt, which sends the new flag to the manager.
			SwingUtilities.invokeLater(new Runnable() 
			{
				@Override
				public void run() 
				{
					fireEditingStopped();
				}
			});
			return mCellEditor;
		}
		@Override
		public Object getCellEditorValue() 
		{
			return mCurrentState;
		}
	}
	private class cChannelNameChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e) 
		{
			if(e instanceof cChannelNameAndColourManager.cChannelPropertyChangeEvent)
			{
				// Only the tab for the renamed strip type is rebuilt, so its labels pick up the
				// new name.
				switch(((cChannelNameAndColourManager.cChannelPropertyChangeEvent)e).mChannelStripType)
				{
					case INPUT_CHANNEL:
						UpdateSafesTableAndRowHeaders(cUtilityMethods.GetArrayListOfString(cSceneSafesManager.eInputSafes.values()), BuildInputChannelNamesForRowTitles(), mInputSceneSafesTable, mInputRowHeaderJList, cSceneSafesManager.eSafesType.INPUTS);
						break;
					case FX_RETURN_CHANNEL:
						UpdateSafesTableAndRowHeaders(cUtilityMethods.GetArrayListOfString(cSceneSafesManager.eFXReturnSafes.values()), BuildFXReturnChannelNamesForRowTitles(), mFXReturnSceneSafesTable, mFXReturnRowHeaderJList, cSceneSafesManager.eSafesType.FX_RETURN);
						break;
					// Group, aux, matrix and main strips all supply mix rows, so they share the
					// mix rebuild.
					case MONO_GROUP_CHANNEL:
					case STEREO_GROUP_CHANNEL:
					case MONO_AUX_CHANNEL:
					case STEREO_AUX_CHANNEL:
					case MONO_MATRIX_CHANNEL:
					case STEREO_MATRIX_CHANNEL:
					case MAIN_CHANNEL:
						UpdateSafesTableAndRowHeaders(cUtilityMethods.GetArrayListOfString(cSceneSafesManager.eMixSafes.values()), BuildMixChannelNamesForRowTitles(), mMixSceneSafesTable, mMixRowHeaderJList, cSceneSafesManager.eSafesType.MIX);
						break;
					case MONO_FX_CHANNEL:
					case STEREO_FX_CHANNEL:
						UpdateSafesTableAndRowHeaders(cUtilityMethods.GetArrayListOfString(cSceneSafesManager.eFXSendSafes.values()), BuildFXSendChannelNamesForRowTitles(), mFXSendSceneSafesTable, mFXSendRowHeaderJList, cSceneSafesManager.eSafesType.FX_SEND);
						break;
					case DCA_CHANNEL:
						UpdateSafesTableAndRowHeaders(cUtilityMethods.GetArrayListOfString(cSceneSafesManager.eDCASafes.values()), BuildDCAChannelNamesForRowTitles(), mDCASceneSafesTable, mDCARowHeaderJList, cSceneSafesManager.eSafesType.DCA);
						break;
					default:
						mTraceManager.TraceError("Unhandled Channel Type in Name Change");
				}
			}
		}
	}
	private class cSceneSafeStatusChangeListener implements ChangeListener  
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			// Flag changes need no rebuild; a repaint re-reads every shown cell.
			RedrawTables();
		}
	}
	private class cSlaveUnitStatusChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e) 
		{
			// Stage boxes set the input row count at 64 each, so the input tab is rebuilt on any
			// status change.
			UpdateSafesTableAndRowHeaders(cUtilityMethods.GetArrayListOfString(cSceneSafesManager.eInputSafes.values()), BuildInputChannelNamesForRowTitles(), mInputSceneSafesTable, mInputRowHeaderJList, cSceneSafesManager.eSafesType.INPUTS);
			if(e instanceof cSlaveStatusChangeEvent)
			{
				cSlaveStatusChangeEvent.eSlaveStatus SlaveStatus = ((cSlaveStatusChangeEvent)e	).GetSlaveStatus();
				// A newly added box gets the IO-card safe listener so its changes also repaint.
				if(SlaveStatus == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED)
				{
					// The event source is the stage box that was added.
					cStageBoxDiscoveryObject StageBoxDiscoveryObject = (cStageBoxDiscoveryObject)e.getSource();
					StageBoxDiscoveryObject.GetIOCardSceneSafeDiscovery().AddChangeListener(mIOCardSceneSafeChangeListener);
				}
			}
		}
	}
	private class cInputStereoStatusChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e) 
		{
			// Stereo links change both the number of input rows and their labels, so the input tab
			// is rebuilt.
			UpdateSafesTableAndRowHeaders(cUtilityMethods.GetArrayListOfString(cSceneSafesManager.eInputSafes.values()), BuildInputChannelNamesForRowTitles(), mInputSceneSafesTable, mInputRowHeaderJList, cSceneSafesManager.eSafesType.INPUTS);
		}
	}
	private class cMixBusConfigurationChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e) 
		{
			// Mix rows and FX send rows are both built from the mix configuration, so both tabs
			// are rebuilt.
			UpdateSafesTableAndRowHeaders(cUtilityMethods.GetArrayListOfString(cSceneSafesManager.eMixSafes.values()), BuildMixChannelNamesForRowTitles(), mMixSceneSafesTable, mMixRowHeaderJList, cSceneSafesManager.eSafesType.MIX);
			UpdateSafesTableAndRowHeaders(cUtilityMethods.GetArrayListOfString(cSceneSafesManager.eFXSendSafes.values()), BuildFXSendChannelNamesForRowTitles(), mFXSendSceneSafesTable, mFXSendRowHeaderJList, cSceneSafesManager.eSafesType.FX_SEND);
		}
	}
	private class cIOCardSceneSafeChangeListener implements ChangeListener  
	{
		@Override 
		public void stateChanged(ChangeEvent e) 
		{
			// IO-card changes can alter which pre-amp cells are shown, and the repaint re-checks
			// that.
			RedrawTables();
		}
	}
	private class cExpanderUnitStatusChangeListener implements ChangeListener  
	{
		@Override	
		public void stateChanged(ChangeEvent e) 
		{
			RedrawTables();
		}
	}
	private class cInternalFrameComponentListener extends ComponentAdapter
	{	
		@Override 
		public void componentResized(ComponentEvent e) 
		{
			// Sets the main panel to the content pane size less 5 pixels each way; an 800 by 600
			// pane gives 795 by 595, then the pane is validated.
			Dimension NewSize = ((cJInternalFrame)mInternalFrame).getContentPane().getSize();
			((cJPanelImageBorder)mMainPanel).SetRigidSize(NewSize.width - 5, NewSize.height - 5);
			((cJInternalFrame)mInternalFrame).getContentPane().validate();

		}
	}
	private class cChannelMapperChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e) 
		{
			// Mapper source changes can alter which pre-amp cells are shown, and the repaint
			// re-checks that.
			RedrawTables();		
		}
		
	}
}
