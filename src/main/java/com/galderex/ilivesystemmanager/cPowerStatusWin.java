/*
 * Shows a power-status grid: one bordered panel for the mixing surface and one panel per
 * discovered stage box. Each panel holds LED status displays, and each display is linked to a
 * "Power Good" source on a networked unit by queuing parameter-link commands with the system
 * builder. Construction must go in this order: build the components, lay them out, queue the
 * links, then register a slave-unit listener. Afterwards that listener adds or removes stage box
 * panels as units appear or vanish, and rebuilds the whole layout each time. Destruct unregisters
 * the listener, releases every display and sets a flag that makes any later listener callback do
 * nothing.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cButtonImages;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJStatusDisplay;
import com.galderex.gui.iStatusDisplayParent;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.optioncards.cOptionCardIdentity;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Acts as the iStatusDisplayParent for every display it creates, including the ones inside the
 * stage box panels, so all "is off" notifications arrive in StatusChange below.
 */
public class cPowerStatusWin extends cJColouredPanel implements iStatusDisplayParent
{
	private ciLiveSystemManager miLiveSystemManager;
	private cFontManager mFontManager;
	private iTraceManager mTraceManager;

	// Surface components
	private JPanel mSurfacePanel;
	/**
	 * The eight surface displays are always created, but LayoutOnlineSurface shows only the subset
	 * that matches the surface's box type.
	 */
	private cJStatusDisplay mSurfacePSU1Status;
	private cJStatusDisplay mSurfacePSU2Status;
	private cJStatusDisplay mSurfaceCPUStatus;
	private cJStatusDisplay mSurfaceRABStatus;
	private cJStatusDisplay mSurfaceBackplaneStatus;
	private cJStatusDisplay mSurfaceTransitionStatus;
	private cJStatusDisplay mControllerBoardStatus;
	private cJStatusDisplay mILitePSUStatus;

	// Stage Boxes components

	private ArrayList<cStageBoxPanel> mStageBoxPanels;

	/**
	 * Shared by the surface panel and every stage box panel, so all columns in the grid have the
	 * same size.
	 */
	private static Dimension PANEL_SIZE = new Dimension(170,225); // w,h
	/**
	 * Held in a field so that RemoveListeners can unregister the same instance that AddListeners
	 * registered.
	 */
	private cSlaveUnitListener mSlaveUnitListener;

	/**
	 * Set last in Destruct; the slave listener checks it and ignores any events that arrive after
	 * teardown.
	 */
	private AtomicBoolean mObjectHasBeenDestroyed = new AtomicBoolean(false);

	public cPowerStatusWin(cSystemHealthInternalFrame Parent, ciLiveSystemManager iLiveSystemManager)
	{
		// The outer GridBagLayout places the surface panel in column 0 and one stage box panel in
		// each column after it.
		super(cIdentity.DEFAULT_BACKGROUND_COLOR, new GridBagLayout());
		this.miLiveSystemManager = iLiveSystemManager;
		this.mFontManager = this.miLiveSystemManager.GetFontManager();
		this.mTraceManager = this.miLiveSystemManager.GetTraceManager();

		this.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		// Must run before LayoutPanel, which adds mSurfacePanel and the stage box panels to the
		// grid, and before CreateAssignments, which reads the display object names.
		CreateComponents();
		LayoutPanel();

		CreateAssignments(0/*No unlinking of objects*/);
		// Registered only after the initial panels exist and are linked, so a SLAVE_ADDED event
		// adds to a list that has already been filled from discovery.
		AddListeners();
	}

	/**
	 * Builds stage box panels only when the session is not OFFLINE, in the order the discovery
	 * iterator gives them. That order becomes their column order; an empty iterator leaves only
	 * the surface panel.
	 */
	private void CreateComponents() 
	{
		mStageBoxPanels = new ArrayList<cStageBoxPanel>();
		if ((this.miLiveSystemManager.GetCurrentSessionType() != ciLiveSystemManager.eSessionType.OFFLINE))
		{
			Iterator<cStageBoxDiscoveryObject> it = this.miLiveSystemManager.GetStageBoxDiscoveryObjects();
			while (it.hasNext())
			{
				// Each cStageBoxPanel constructor also lays out its own displays and queues its
				// own links straight away.
				mStageBoxPanels.add(new cStageBoxPanel(it.next()));
			}
		}
		CreateStatusPanel();
	}

	/**
	 * Builds all eight surface displays and the empty bordered surface panel. No display is added
	 * to the panel here; LayoutPanel picks which ones appear.
	 */
	private void CreateStatusPanel() 
	{
		final String SurfaceTitle = "Surface";
		// The display object names are formed as "Surface " plus the signal name, for example
		// "Surface RAB Power Good". The PSU1, PSU2 and CPU displays use the bare "iLive ..." names
		// with no prefix.
		final String SurfacePrefixString = SurfaceTitle + " ";
		Dimension StatusDisplaySize = new Dimension(200, 29);
		cButtonImages ButtonImages = this.miLiveSystemManager.GetImageManager().mSwitchImages.mStatusLEDSwitch;

		this.mSurfacePSU1Status = new cJStatusDisplay(this, this.miLiveSystemManager.GetAHNet(),
				"iLive PSU1 Power Good", "Power Supply 1", ButtonImages, StatusDisplaySize,
				cGUICompileTimeConst.TRANSPARENT_COLOR, this.mTraceManager);
		cUtilityMethods.MakeTransparent(this.mSurfacePSU1Status);
		this.mSurfacePSU2Status = new cJStatusDisplay(this, this.miLiveSystemManager.GetAHNet(),
				"iLive PSU2 Power Good", "External Power Supply", ButtonImages, StatusDisplaySize,
				cGUICompileTimeConst.TRANSPARENT_COLOR, this.mTraceManager);
		cUtilityMethods.MakeTransparent(this.mSurfacePSU2Status);
		this.mSurfaceCPUStatus = new cJStatusDisplay(this, this.miLiveSystemManager.GetAHNet(),
				"iLive CPU Power Good", "CPU Power", ButtonImages, StatusDisplaySize,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, this.mTraceManager);
		cUtilityMethods.MakeTransparent(this.mSurfaceCPUStatus);
		this.mSurfaceRABStatus = new cJStatusDisplay(this, this.miLiveSystemManager.GetAHNet(),
				SurfacePrefixString + "RAB Power Good", "Remote Audio Board", ButtonImages, StatusDisplaySize,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, this.mTraceManager);
		cUtilityMethods.MakeTransparent(this.mSurfaceRABStatus);
		this.mSurfaceBackplaneStatus = new cJStatusDisplay(this, this.miLiveSystemManager.GetAHNet(),
				SurfacePrefixString + "Backplane Power Good", "Backplane Power", ButtonImages, StatusDisplaySize,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, this.mTraceManager);
		cUtilityMethods.MakeTransparent(this.mSurfaceBackplaneStatus);
		this.mSurfaceTransitionStatus = new cJStatusDisplay(this, this.miLiveSystemManager.GetAHNet(),
				SurfacePrefixString + "Transition Power Good", "Transition Power", ButtonImages, StatusDisplaySize,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, this.mTraceManager);
		cUtilityMethods.MakeTransparent(this.mSurfaceTransitionStatus);
		this.mControllerBoardStatus = new cJStatusDisplay(this, this.miLiveSystemManager.GetAHNet(),
				SurfacePrefixString + "Controller Board Power Good", "Controller Board", ButtonImages, StatusDisplaySize,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, this.mTraceManager);
		cUtilityMethods.MakeTransparent(this.mControllerBoardStatus);
		this.mILitePSUStatus = new cJStatusDisplay(this, this.miLiveSystemManager.GetAHNet(),
				SurfacePrefixString + "iLite PSU Power Good", "Power Supply", ButtonImages, StatusDisplaySize,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, this.mTraceManager);
		cUtilityMethods.MakeTransparent(this.mILitePSUStatus);
		this.mSurfacePanel = new cJPanelImageBorder(new GridBagLayout(),
				this.miLiveSystemManager.GetBorderRepository().mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,PANEL_SIZE);
		cUtilityMethods.MakeTransparent(this.mSurfacePanel);
	}

	/**
	 * Rebuilds the top-level grid from scratch: it clears this window, fills the surface panel
	 * according to the session type, and then places the surface panel and each stage box panel
	 * left to right. The slave listener calls it again after every add or remove.
	 */
	private void LayoutPanel() 
	{
		this.removeAll();

		// MIXED_MODE shares the offline surface layout, so the surface shows only the "Offline
		// Surface" label in both of those modes.
		switch(this.miLiveSystemManager.GetCurrentSessionType())
		{
		case ONLINE :LayoutOnlineSurface();
		break;
		case OFFLINE :LayoutOfflineSurface();
		break;
		case MIXED_MODE :LayoutOfflineSurface();
		break;
		}
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		this.add(this.mSurfacePanel,GBConst);
		// Stage box panels start in column 1 with a 5-pixel left gap. With two stage boxes, the
		// surface is in column 0 and the boxes are in columns 1 and 2.
		GBConst.gridx = 1;
		GBConst.insets = new Insets(0,5,0,0);
		Iterator<cStageBoxPanel> it = this.mStageBoxPanels.iterator();
		while (it.hasNext())
		{
			cStageBoxPanel StageBoxPanel = it.next();
			this.add(StageBoxPanel,GBConst);
			// Advancing gridx while reusing the same constraints object works because
			// GridBagLayout copies the constraints at each add call.
			GBConst.gridx++;
		}
	}

	/**
	 * Puts only a title label in the top-left cell of the surface panel; no status displays are
	 * shown when the surface is not online.
	 */
	private void LayoutOfflineSurface() 
	{
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		cJLabel SurfaceLabel = new cJLabel("Offline Surface",
												  cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,this.mFontManager);
		this.mSurfacePanel.add(SurfaceLabel,GBConst);
	}

	/**
	 * Places the "Surface" title in row 0, then stacks the status displays from row 1 downward,
	 * centred. The set of displays depends on the surface box type.
	 */
	private void LayoutOnlineSurface() 
	{
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		cJLabel SurfaceLabel = new cJLabel("Surface",
				  cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,this.mFontManager);
		this.mSurfacePanel.add(SurfaceLabel,GBConst);
		GBConst.gridy++;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);

		// The four iLive box types get six rows (PSU1, PSU2, CPU, RAB, Backplane, Transition). The
		// three iLite types get two rows (PSU and Controller Board). Any other type leaves just
		// the title label.
		switch(this.miLiveSystemManager.GetDL5000DiscoveryObject().GetDRBoxType())
		{
		case DRBOX_TYPE_ILIVE_80_IDENT : 
		case DRBOX_TYPE_ILIVE_112_IDENT : 
		case DRBOX_TYPE_ILIVE_144_IDENT : 
		case DRBOX_TYPE_ILIVE_176_IDENT :
			this.mSurfacePanel.add(this.mSurfacePSU1Status,GBConst);
			GBConst.gridy++;
			this.mSurfacePanel.add(this.mSurfacePSU2Status,GBConst);
			GBConst.gridy++;
			this.mSurfacePanel.add(this.mSurfaceCPUStatus,GBConst);
			GBConst.gridy++;
			this.mSurfacePanel.add(this.mSurfaceRABStatus,GBConst);
			GBConst.gridy++;
			this.mSurfacePanel.add(this.mSurfaceBackplaneStatus,GBConst);
			GBConst.gridy++;
			this.mSurfacePanel.add(this.mSurfaceTransitionStatus,GBConst);
			break;
		case DRBOX_TYPE_ILITE_72_IDENT : 
		case DRBOX_TYPE_ILITE_80_IDENT : 
		case DRBOX_TYPE_ILITE_112_IDENT :
			this.mSurfacePanel.add(this.mILitePSUStatus,GBConst);
			GBConst.gridy++;
			this.mSurfacePanel.add(this.mControllerBoardStatus,GBConst);
			GBConst.gridy++;
			break;
		}
	}

	/**
	 * Queues parameter links from the surface's Power Good sources to the displays, but only in an
	 * ONLINE session; OFFLINE and MIXED_MODE queue nothing for the surface. RemoveLinks is passed
	 * through unchanged to each link command.
	 */
	private void CreateAssignments(int RemoveLinks) 
	{
		switch(this.miLiveSystemManager.GetCurrentSessionType())
		{
		case ONLINE :
			// Each source path is the host name joined directly to the signal name with no
			// separator. A host name "H" gives "HiLive PSU1 Power Good".
			String SurfaceHostName = this.miLiveSystemManager.GetDL5000DiscoveryObject().GetHostName();
			// PSU1, PSU2 and CPU are linked for both iLive and iLite surfaces, even though the
			// iLite layout does not show those three displays.
			CreateAssignment(RemoveLinks,this.mSurfacePSU1Status.GetObjectName(),SurfaceHostName + "iLive PSU1 Power Good");
			CreateAssignment(RemoveLinks,this.mSurfacePSU2Status.GetObjectName(),SurfaceHostName + "iLive PSU2 Power Good");
			CreateAssignment(RemoveLinks,this.mSurfaceCPUStatus.GetObjectName(),SurfaceHostName + "iLive CPU Power Good");
			if (!this.miLiveSystemManager.GetDL5000DiscoveryObject().GetDRBoxType().IsLite())
			{
				// The RAB link is skipped when the remote audio card reports RAB_UNKNOWN. The RAB
				// display is still laid out for iLive surfaces in that case.
				if (this.miLiveSystemManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard().mRABType 
						!= cOptionCardIdentity.eRABType.RAB_UNKNOWN)
				{
					CreateAssignment(RemoveLinks,this.mSurfaceRABStatus.GetObjectName(),SurfaceHostName + "RAB Power Good");
				}
				CreateAssignment(RemoveLinks,this.mSurfaceBackplaneStatus.GetObjectName(),SurfaceHostName + "Backplane Power Good");
				CreateAssignment(RemoveLinks,this.mSurfaceTransitionStatus.GetObjectName(),SurfaceHostName + "Transition Power Good");
			}
			else
			{
				CreateAssignment(RemoveLinks,this.mControllerBoardStatus.GetObjectName(),SurfaceHostName + "Controller Board Power Good");
				CreateAssignment(RemoveLinks,this.mILitePSUStatus.GetObjectName(),SurfaceHostName + "iLite PSU Power Good");
			}
			break;
		}
	}

	/**
	 * Builds one link command from SourcePath to the display's object name and hands it to the
	 * system builder's list. Source and destination use the same parameter number, so the command
	 * maps like to like.
	 */
	private void CreateAssignment(int RemoveLinks,String ObjectName, String SourcePath)
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		ParameterLinkingCommand.mSourcePath = SourcePath;
		ParameterLinkingCommand.mDestinationPath = ObjectName;
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		// Set from the caller's RemoveLinks argument; every caller in this class passes 0.
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;//Unlink or not
		this.miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);
	}

	private void AddListeners() 
	{
		this.mSlaveUnitListener = new cSlaveUnitListener(); 
		this.miLiveSystemManager.AddSlaveUnitStatusChangeListener(this.mSlaveUnitListener);

	}

	/**
	 * Only unregisters the listener; Destruct calls it before releasing any displays.
	 */
	private void RemoveListeners() 
	{
		this.miLiveSystemManager.RemoveSlaveUnitStatusChangeListener(this.mSlaveUnitListener);
	}

	/**
	 * Releases each surface display once and nulls its field, so a second call skips the ones
	 * already released. The stage box panels are destructed but left in the list, and their own
	 * null checks keep a repeat call from releasing them twice. The destroyed flag is set only at
	 * the end.
	 */
	public void Destruct() 
	{
		RemoveListeners();
		if (this.mSurfacePSU1Status != null)
		{
			this.mSurfacePSU1Status.Destruct();
			this.mSurfacePSU1Status = null;
		}
		if (this.mSurfacePSU2Status != null)
		{
			this.mSurfacePSU2Status.Destruct();
			this.mSurfacePSU2Status = null;
		}
		if (this.mSurfaceCPUStatus != null)
		{
			this.mSurfaceCPUStatus.Destruct();
			this.mSurfaceCPUStatus = null;
		}
		if (this.mSurfaceRABStatus != null)
		{
			this.mSurfaceRABStatus.Destruct();
			this.mSurfaceRABStatus = null;
		}
		if (this.mSurfaceBackplaneStatus != null)
		{
			this.mSurfaceBackplaneStatus.Destruct();
			this.mSurfaceBackplaneStatus = null;
		}
		if (this.mSurfaceTransitionStatus != null)
		{
			this.mSurfaceTransitionStatus.Destruct();
			this.mSurfaceTransitionStatus = null;
		}
		if (this.mILitePSUStatus != null)
		{
			this.mILitePSUStatus.Destruct();
			this.mILitePSUStatus = null;
		}
		if (this.mControllerBoardStatus != null)
		{
			this.mControllerBoardStatus.Destruct();
			this.mControllerBoardStatus = null;
		}
		Iterator<cStageBoxPanel> it = this.mStageBoxPanels.iterator();
		while (it.hasNext())
		{
			cStageBoxPanel StageBoxPanel = it.next();
			StageBoxPanel.Destruct();
		}
		this.mObjectHasBeenDestroyed.set(true);
	}
	
	/**
	 * Read by the slave listener so that it neither builds nor removes panels once Destruct has
	 * run.
	 */
	private boolean HaveWeBeenDestroyedYet()
	{
		return this.mObjectHasBeenDestroyed.get();
	}

	/**
	 * Reports an "is off" event to the trace manager, which raises it for the user's attention.
	 * The prefix is chosen by reference identity: any of the eight surface displays gives "Surface
	 * ", and anything else falls through to "Mix Rack ". That includes every stage box display,
	 * because each one is parented to this window. A stage box display whose GetText returns "CPU
	 * Power" produces "Mix Rack CPU Power is off".
	 */
	@Override
	public void StatusChange(cJStatusDisplay StatusDisplay)
	{
		String Trace = "";
		if (StatusDisplay == this.mSurfacePSU1Status)
		{
			Trace = "Surface ";
		}
		else if (StatusDisplay == this.mSurfacePSU2Status)
		{
			Trace = "Surface ";
		}
		else if (StatusDisplay == this.mSurfaceCPUStatus)
		{
			Trace = "Surface ";
		}
		else if (StatusDisplay == this.mSurfaceRABStatus)
		{
			Trace = "Surface ";
		}
		else if (StatusDisplay == this.mSurfaceBackplaneStatus)
		{
			Trace = "Surface ";
		}
		else if (StatusDisplay == this.mSurfaceTransitionStatus)
		{
			Trace = "Surface ";
		}
		else if (StatusDisplay == this.mControllerBoardStatus)
		{
			Trace = "Surface ";
		}
		else if (StatusDisplay == this.mILitePSUStatus)
		{
			Trace = "Surface ";
		}
		else
		{
			Trace = "Mix Rack ";
		}
		Trace += StatusDisplay.GetText() + " is off";
		cUtilityMethods.SendEvent(Trace, this.mTraceManager,true/*Bring attention to user*/);
	}

	/**
	 * One column of the grid for a single discovered stage box. It creates all eight displays,
	 * shows and links only those that fit its box type, and keeps its discovery object so the
	 * listener can find it again when the unit is removed.
	 */
	private class cStageBoxPanel extends cJPanelImageBorder
	{

		private cJStatusDisplay mStageBoxPSU1Status;
		private cJStatusDisplay mStageBoxPSU2Status;
		private cJStatusDisplay mStageBoxCPUStatus;
		private cJStatusDisplay mStageBoxRABStatus;
		private cJStatusDisplay mStageBoxBackplaneStatus;
		private cJStatusDisplay mStageBoxDSPStatus;
		private cJStatusDisplay mIDRLitePSUStatus;
		private cJStatusDisplay mIDRLiteMainBoardStatus;
		/**
		 * Compared by reference in the slave listener to decide which panel a removal event
		 * belongs to.
		 */
		private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;

		public cStageBoxPanel(cStageBoxDiscoveryObject StageBoxDiscoveryObject)
		{
			super(new GridBagLayout(),cPowerStatusWin.this.miLiveSystemManager.GetBorderRepository().mDarkGreyPanelBorder,
					cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,PANEL_SIZE);
			this.mStageBoxDiscoveryObject = StageBoxDiscoveryObject;
			// Create must run before Layout and Link, because both read the display fields it
			// fills.
			Create();
			Layout();
			Link(0);
		}

		private void Create() 
		{
			// The mix-rack type name plus a space prefixes every display object name, so displays
			// of the same kind in different stage boxes get distinct names only when their rack
			// types differ.
			final String StageBoxPrefixString = this.mStageBoxDiscoveryObject.GetMultiBoxMixRackType().toString() + " ";
			Dimension StatusDisplaySize = new Dimension(200, 29);
			cButtonImages ButtonImages = cPowerStatusWin.this.miLiveSystemManager.GetImageManager().mSwitchImages.mStatusLEDSwitch;
			this.mStageBoxPSU1Status = new cJStatusDisplay(cPowerStatusWin.this, cPowerStatusWin.this.miLiveSystemManager.GetAHNet(),
					StageBoxPrefixString + "Mix Rack PSU1 Power Good", "Power Supply 1", ButtonImages, StatusDisplaySize,
					cIdentity.DARK_GREY_PANEL_INNER_COLOR, cPowerStatusWin.this.mTraceManager);
			cUtilityMethods.MakeTransparent(this.mStageBoxPSU1Status);
			// The only difference between types at this step is the second supply's label. An iDR0
			// box calls it "External Power Supply"; every other type calls it "Power Supply 2".
			if (this.mStageBoxDiscoveryObject.GetDRBoxType().equals(ciLiveIdentity.eDRBoxType.DRBOX_TYPE_IDR0_IDENT))
			{
				this.mStageBoxPSU2Status = new cJStatusDisplay(cPowerStatusWin.this, cPowerStatusWin.this.miLiveSystemManager.GetAHNet(),
						StageBoxPrefixString + "Mix Rack PSU2 Power Good", "External Power Supply", ButtonImages, StatusDisplaySize,
						cIdentity.DARK_GREY_PANEL_INNER_COLOR, cPowerStatusWin.this.mTraceManager);
			}
			else
			{
				this.mStageBoxPSU2Status = new cJStatusDisplay(cPowerStatusWin.this, cPowerStatusWin.this.miLiveSystemManager.GetAHNet(),
						StageBoxPrefixString + "Mix Rack PSU2 Power Good", "Power Supply 2", ButtonImages, StatusDisplaySize,
						cIdentity.DARK_GREY_PANEL_INNER_COLOR, cPowerStatusWin.this.mTraceManager);
			}
			cUtilityMethods.MakeTransparent(this.mStageBoxPSU2Status);
			this.mStageBoxCPUStatus = new cJStatusDisplay(cPowerStatusWin.this, cPowerStatusWin.this.miLiveSystemManager.GetAHNet(),
					StageBoxPrefixString + "Mix Rack CPU Power Good", "CPU Power", ButtonImages, StatusDisplaySize,
					cIdentity.DARK_GREY_PANEL_INNER_COLOR, cPowerStatusWin.this.mTraceManager);
			cUtilityMethods.MakeTransparent(this.mStageBoxCPUStatus);
			this.mStageBoxRABStatus = new cJStatusDisplay(cPowerStatusWin.this, cPowerStatusWin.this.miLiveSystemManager.GetAHNet(),
					StageBoxPrefixString + "RAB Power Good", "Remote Audio Board", ButtonImages, StatusDisplaySize,
					cIdentity.DARK_GREY_PANEL_INNER_COLOR, cPowerStatusWin.this.mTraceManager);
			cUtilityMethods.MakeTransparent(this.mStageBoxRABStatus);
			this.mStageBoxBackplaneStatus = new cJStatusDisplay(cPowerStatusWin.this, cPowerStatusWin.this.miLiveSystemManager.GetAHNet(),
					StageBoxPrefixString + "Backplane Power Good", "Backplane Power", ButtonImages, StatusDisplaySize,
					cIdentity.DARK_GREY_PANEL_INNER_COLOR, cPowerStatusWin.this.mTraceManager);
			cUtilityMethods.MakeTransparent(this.mStageBoxBackplaneStatus);
			this.mStageBoxDSPStatus = new cJStatusDisplay(cPowerStatusWin.this, cPowerStatusWin.this.miLiveSystemManager.GetAHNet(),
					StageBoxPrefixString + "DSP Power Good", "DSP Board Power", ButtonImages, StatusDisplaySize,
					cIdentity.DARK_GREY_PANEL_INNER_COLOR, cPowerStatusWin.this.mTraceManager);
			cUtilityMethods.MakeTransparent(this.mStageBoxDSPStatus);
			this.mIDRLitePSUStatus = new cJStatusDisplay(cPowerStatusWin.this, cPowerStatusWin.this.miLiveSystemManager.GetAHNet(),
					StageBoxPrefixString + "iDRLite PSU Power Good", "Power Supply", ButtonImages, StatusDisplaySize,
					cIdentity.DARK_GREY_PANEL_INNER_COLOR, cPowerStatusWin.this.mTraceManager);
			cUtilityMethods.MakeTransparent(this.mIDRLitePSUStatus);
			this.mIDRLiteMainBoardStatus = new cJStatusDisplay(cPowerStatusWin.this, cPowerStatusWin.this.miLiveSystemManager.GetAHNet(),
					StageBoxPrefixString + "iDRLite Main Board Power Good", "Main Board", ButtonImages, StatusDisplaySize,
					cIdentity.DARK_GREY_PANEL_INNER_COLOR, cPowerStatusWin.this.mTraceManager);
			cUtilityMethods.MakeTransparent(this.mIDRLiteMainBoardStatus);
		}

		/**
		 * Puts the unit name in row 0. When the session is not OFFLINE, it stacks the
		 * type-specific displays below it, centred.
		 */
		private void Layout() 
		{
			GridBagConstraints GBConst = new GridBagConstraints();
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
			GBConst.insets = new Insets(0,0,0,0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			cJLabel StageBoxLabel = new cJLabel(this.mStageBoxDiscoveryObject.GetUnitName(),
					cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, cPowerStatusWin.this.mFontManager);
			this.add(StageBoxLabel,GBConst);

			if ((cPowerStatusWin.this.miLiveSystemManager.GetCurrentSessionType() != ciLiveSystemManager.eSessionType.OFFLINE))
			{
				GBConst.gridy++;
				GBConst.anchor = GridBagConstraints.CENTER;
				GBConst.insets = new Insets(0,0,0,0);
				// iDR0 and iDR10 boxes show six rows. The iDR16, iDR32, iDR48 and iDR64 boxes show
				// two rows (PSU and Main Board). Any other type shows only the name label.
				switch(this.mStageBoxDiscoveryObject.GetDRBoxType())
				{
				case DRBOX_TYPE_IDR0_IDENT : 
				case DRBOX_TYPE_IDR10_IDENT:
					this.add(this.mStageBoxPSU1Status,GBConst);
					GBConst.gridy++;
					this.add(this.mStageBoxPSU2Status,GBConst);
					GBConst.gridy++;
					this.add(this.mStageBoxCPUStatus,GBConst);
					GBConst.gridy++;
					this.add(this.mStageBoxRABStatus,GBConst);
					GBConst.gridy++;
					this.add(this.mStageBoxBackplaneStatus,GBConst);
					GBConst.gridy++;
					this.add(this.mStageBoxDSPStatus,GBConst);
					break;
				case DRBOX_TYPE_IDR16_IDENT : 
				case DRBOX_TYPE_IDR32_IDENT : 
				case DRBOX_TYPE_IDR48_IDENT : 
				case DRBOX_TYPE_IDR64_IDENT :
					this.add(this.mIDRLitePSUStatus,GBConst);
					GBConst.gridy++;
					this.add(this.mIDRLiteMainBoardStatus,GBConst);
					break;
				}
			}
		}

		/**
		 * Queues links regardless of session type, unlike the surface's CreateAssignments. The
		 * type groups match those in Layout. A type outside both groups queues nothing, and those
		 * of its displays are never linked.
		 */
		private void Link(int RemoveLinks) 
		{
			// As with the surface links, the host name is joined directly to each signal name with
			// no separator.
			final String StageBoxHostName = this.mStageBoxDiscoveryObject.GetHostName();
			switch(this.mStageBoxDiscoveryObject.GetDRBoxType())
			{
			case DRBOX_TYPE_IDR0_IDENT : 
			case DRBOX_TYPE_IDR10_IDENT: 
				cPowerStatusWin.this.CreateAssignment(RemoveLinks,this.mStageBoxPSU1Status.GetObjectName(),StageBoxHostName + "Mix Rack PSU1 Power Good");
				cPowerStatusWin.this.CreateAssignment(RemoveLinks,this.mStageBoxPSU2Status.GetObjectName(),StageBoxHostName + "Mix Rack PSU2 Power Good");
				cPowerStatusWin.this.CreateAssignment(RemoveLinks,this.mStageBoxCPUStatus.GetObjectName(),StageBoxHostName + "Mix Rack CPU Power Good");
				cPowerStatusWin.this.CreateAssignment(RemoveLinks,this.mStageBoxRABStatus.GetObjectName(),StageBoxHostName + "RAB Power Good");
				cPowerStatusWin.this.CreateAssignment(RemoveLinks,this.mStageBoxBackplaneStatus.GetObjectName(),StageBoxHostName + "Backplane Power Good");
				cPowerStatusWin.this.CreateAssignment(RemoveLinks,this.mStageBoxDSPStatus.GetObjectName(),StageBoxHostName + "DSP Power Good");
				break; 
			case DRBOX_TYPE_IDR16_IDENT : 
			case DRBOX_TYPE_IDR32_IDENT : 
			case DRBOX_TYPE_IDR48_IDENT : 
			case DRBOX_TYPE_IDR64_IDENT :
				cPowerStatusWin.this.CreateAssignment(RemoveLinks,this.mIDRLiteMainBoardStatus.GetObjectName(),StageBoxHostName + "iDRLite Main Board Power Good");
				cPowerStatusWin.this.CreateAssignment(RemoveLinks,this.mIDRLitePSUStatus.GetObjectName(),StageBoxHostName + "iDRLite PSU Power Good");
				break;
			}
		}

		/**
		 * Releases each of the eight displays at most once. The fields are nulled so that a second
		 * call does nothing to them.
		 */
		public void Destruct() 
		{
			if (this.mStageBoxPSU1Status != null)
			{
				this.mStageBoxPSU1Status.Destruct();
				this.mStageBoxPSU1Status = null;
			}
			if (this.mStageBoxPSU2Status != null)
			{
				this.mStageBoxPSU2Status.Destruct();
				this.mStageBoxPSU2Status = null;
			}
			if (this.mStageBoxCPUStatus != null)
			{
				this.mStageBoxCPUStatus.Destruct();
				this.mStageBoxCPUStatus = null;
			}
			if (this.mStageBoxRABStatus != null)
			{
				this.mStageBoxRABStatus.Destruct();
				this.mStageBoxRABStatus = null;
			}
			if (this.mStageBoxBackplaneStatus != null)
			{
				this.mStageBoxBackplaneStatus.Destruct();
				this.mStageBoxBackplaneStatus = null;
			}
			if (this.mStageBoxDSPStatus != null)
			{
				this.mStageBoxDSPStatus.Destruct();
				this.mStageBoxDSPStatus = null;
			}
			if (this.mIDRLiteMainBoardStatus != null)
			{
				this.mIDRLiteMainBoardStatus.Destruct();
				this.mIDRLiteMainBoardStatus = null;
			}
			if (this.mIDRLitePSUStatus != null)
			{
				this.mIDRLitePSUStatus.Destruct();
				this.mIDRLitePSUStatus = null;
			}
		}
		
		public cStageBoxDiscoveryObject GetStageBoxDiscoveryObject()
		{
			return this.mStageBoxDiscoveryObject;
		}
	}

	/**
	 * Keeps the stage box columns in step with units joining or leaving. Each event is assumed to
	 * be a cSlaveStatusChangeEvent; the cast at the top throws for any other ChangeEvent.
	 */
	private class cSlaveUnitListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			if (HaveWeBeenDestroyedYet())
				return;

			// Any status other than SLAVE_ADDED is handled as a removal.
			cSlaveStatusChangeEvent Event = (cSlaveStatusChangeEvent)e;
			if (Event.GetSlaveStatus().equals(cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED))
			{
				// No duplicate check is made, so a second SLAVE_ADDED for the same unit appends a
				// second panel for it.
				cStageBoxPanel StageBoxStatusPanel = new cStageBoxPanel(Event.GetStageBoxDiscoveryObject());
				cPowerStatusWin.this.mStageBoxPanels.add(StageBoxStatusPanel);
			}
			else
			{
				// The explicit iterator allows each matching panel to be removed during the loop
				// without a ConcurrentModificationException. Every panel whose discovery object is
				// the same instance is destructed and dropped.
				Iterator<cStageBoxPanel> it = cPowerStatusWin.this.mStageBoxPanels.iterator();
				while (it.hasNext())
				{
					cStageBoxPanel StageBoxStatusPanel = it.next();
					if (StageBoxStatusPanel.GetStageBoxDiscoveryObject() == Event.GetStageBoxDiscoveryObject())
						{
							StageBoxStatusPanel.Destruct();
							it.remove();
						}
				}
			}
			
			
			// The whole grid is rebuilt from the updated list, and revalidate then makes Swing
			// redo the layout of the added or removed columns.
			LayoutPanel();
			cPowerStatusWin.this.revalidate();
		}
		
	}

}
