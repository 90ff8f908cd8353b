package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cTemperatureProgressBar;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Vector;

/**
 * The temperature tab of the status window: a bordered panel per unit, the surface first (only
 * when online, as on the power tab) and then each stage box, two to a row, each holding a bar that
 * shows the unit's current, lowest and highest temperature. Each bar's net object is linked from
 * the unit's temperature object, named by the unit's host name followed by "Temperature".
 */
public class cTemperatureStatusPanel extends cJColouredPanel
{
	private static final Dimension PANEL_SIZE = new Dimension(300, 70);
	/**
	 * Units fill two per row. AddUnit derives each grid cell from this, so changing it reflows
	 * every panel.
	 */
	private static final int COLUMNS = 2;
	/** The current, lowest and highest temperature parameters, linked alike at both ends. */
	private static final int[] TEMPERATURE_PARAMETERS = { 32768, 32769, 32770 };

	private final ciLiveSystemManager miLiveSystemManager;
	private final Vector<cTemperatureProgressBar> mTemperatureBars = new Vector<cTemperatureProgressBar>();

	public cTemperatureStatusPanel(cSystemHealthInternalFrame Parent, ciLiveSystemManager iLiveSystemManager)
	{
		super(cIdentity.DEFAULT_BACKGROUND_COLOR, new GridBagLayout());
		miLiveSystemManager = iLiveSystemManager;

		// When not online the surface is skipped, so the first stage box takes the top left cell.
		if (iLiveSystemManager.GetCurrentSessionType() == ciLiveSystemManager.eSessionType.ONLINE)
		{
			AddUnit("Surface", iLiveSystemManager.GetDL5000DiscoveryObject().GetHostName());
		}
		Iterator<cStageBoxDiscoveryObject> it = iLiveSystemManager.GetStageBoxDiscoveryObjects();
		while (it.hasNext())
		{
			cStageBoxDiscoveryObject StageBoxDiscoveryObject = it.next();
			AddUnit(StageBoxDiscoveryObject.GetUnitName(), StageBoxDiscoveryObject.GetHostName());
		}
	}

	/** Adds the next unit's panel in reading order and links its bar to the unit. */
	private void AddUnit(String UnitName, String HostName)
	{
		cTemperatureProgressBar TemperatureBar = new cTemperatureProgressBar(miLiveSystemManager,
				String.format("Status Window %s Temperature", UnitName), UnitName);

		// One command is reused for all three links, and every field is set again on each pass.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		for (int Parameter : TEMPERATURE_PARAMETERS)
		{
			// A unit whose host name is H is read from the net object "HTemperature".
			ParameterLinkingCommand.mSourcePath = HostName + "Temperature";
			ParameterLinkingCommand.mSourceParameter = Parameter;
			ParameterLinkingCommand.mDestinationPath = TemperatureBar.getModel().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = Parameter;
			ParameterLinkingCommand.mSyncToSource = 0xFF;
			ParameterLinkingCommand.mRemoveLink = 0;
			miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		cJPanelImageBorder UnitPanel = new cJPanelImageBorder(new GridBagLayout(),
				miLiveSystemManager.GetBorderRepository().mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PANEL_SIZE);
		UnitPanel.add(TemperatureBar, new GridBagConstraints());

		GridBagConstraints GBConst = new GridBagConstraints();
		// The cell comes from the number of bars already placed. The third unit (size 2) goes to
		// column 0, row 1.
		GBConst.gridx = mTemperatureBars.size() % COLUMNS;
		GBConst.gridy = mTemperatureBars.size() / COLUMNS;
		// A 5 pixel gap goes left of the second column only, and 5 below every panel.
		GBConst.insets = new Insets(0, (GBConst.gridx == 0) ? 0 : 5, 5, 0);
		add(UnitPanel, GBConst);
		// Added after placing, so size() counts only the units already on the grid.
		mTemperatureBars.add(TemperatureBar);
	}

	/** Unregisters every bar's net object. */
	public void Destuct()
	{
		for (cTemperatureProgressBar TemperatureBar : mTemperatureBars)
		{
			TemperatureBar.Destruct();
		}
		// Cleared so a second call destructs nothing twice.
		mTemperatureBars.clear();
	}
}
