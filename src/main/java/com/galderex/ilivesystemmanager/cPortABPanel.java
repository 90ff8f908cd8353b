/*
 * Builds a port A and a port B option-card panel for every discovered stage box and every fitted
 * expander, choosing each panel class from the card type reported for that slot, and shows one A/B
 * pair side by side with horizontal glue between them. The constructor fills two lists through
 * CreatePortABPanels, which ends by calling ShowStageBox for the live manager's current stage box.
 * Later ShowStageBox calls swap the shown pair by matching stage-box type. Each list entry keeps
 * its window together with the type computed when it was made. Destruct and RemovePortABPanels
 * both destruct the listed windows and empty the lists.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;

public class cPortABPanel extends ciLiveWindowBase
{
	/**
	 * Pairs a created panel with the stage-box type worked out once from its discovery object;
	 * ShowStageBox compares only this type, so two stage boxes of the same type look identical to
	 * it.
	 */
	private class cPortPanel
	{
		public ciLiveWindowBase mWindow;
		public cOptionCardManager.eStageBoxType mStageBoxType;
		
		public cPortPanel( ciLiveWindowBase Window, cStageBoxDiscoveryObject StageBox )
		{
			mWindow = Window;
			mStageBoxType = cOptionCardManager.eStageBoxType.GetStageBoxType( StageBox );
		}
		
		public void Destruct()
		{
			mWindow.Destruct();
		}
	};

	/**
	 * CreatePortABPanels fills both lists in step, one A and one B entry per stage box in the same
	 * order, so index i in both lists refers to the same stage box.
	 */
	private List<cPortPanel> mPortAPanels;
	private List<cPortPanel> mPortBPanels;

	public cPortABPanel( iInternalFrame InternalFrame, iLiveManager LiveManager )
	{
		super( InternalFrame, LiveManager );
		setBackground( cIdentity.DEFAULT_BACKGROUND_COLOR );
		
		mPortAPanels = new ArrayList< cPortPanel >();
		mPortBPanels = new ArrayList< cPortPanel >();
		CreatePortABPanels();
		
		setLayout( new BoxLayout( this, BoxLayout.X_AXIS ) );
	}
	
	@Override
	public void Destruct()
	{
		// Child windows are destructed before the lists are cleared and before the base teardown
		// runs, so no list entry is left pointing at a destructed window.
		for ( cPortPanel Panel : mPortAPanels )
		{
			Panel.Destruct();
		}
		for ( cPortPanel Panel : mPortBPanels )
		{
			Panel.Destruct();
		}
		mPortAPanels.clear();
		mPortBPanels.clear();
		super.Destruct();
	}
	
	public void CreatePortABPanels()
	{
		// Create a list of all stage boxes and expanders to be catered for.
		ArrayList< cStageBoxDiscoveryObject > StageBoxes = mLiveManager.GetArrayListStageBoxDiscoveryObjects();
		// Expanders are appended after the discovered stage boxes, so their panels sit at the end
		// of both lists.
		if ( mLiveManager.HasExpander1() )
		{
			StageBoxes.add( mLiveManager.GetExpander1() );
		}
		if ( mLiveManager.HasExpander2() )
		{
			StageBoxes.add( mLiveManager.GetExpander2() );
		}
		
		// Create Port A and B panels for each stage box.
		for ( cStageBoxDiscoveryObject StageBox : StageBoxes )
		{
			CreatePortAPanel( StageBox );
			CreatePortBPanel( StageBox );
		}
		
		// Choose which stage box panel to display.
		ShowStageBox( mLiveManager.GetStageBoxDiscoveryObject() );
	}
	
	public void CreatePortAPanel( cStageBoxDiscoveryObject StageBox )
	{
		// Work out slave number, as it is used in more than one case.
		int SlaveNumber = 0;
		// Expanders keep slave number 0; in port A the value only matters for the EtherSound, UMAN
		// and RockNet panels.
		if ( !StageBox.IsExpander() )
		{
			SlaveNumber = StageBox.GetSlaveNumber();
		}
		
		// Create a panel specifically for the option card installed.
		ciLiveWindowBase NewPanel; 
		switch ( StageBox.GetCardManager().GetRemoteAudioCard().mOptionCardA )
		{
		case NOT_FITTED:
			// An empty slot passes 0 to cUnknownOptionCardPanel while the default case below
			// passes 255, which is how that panel tells the two situations apart.
			NewPanel = new cUnknownOptionCardPanel( mInternalFrame, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A, 0 );
			break;
		case ETHERSOUND:
			 // Only port A has a slave-specific EtherSound panel: a stage box whose slave number
			 // is 3 gets cSlaveESAPanel with 3, while an expander or a box reporting 0 gets
			 // cESPanel.
			 if ( SlaveNumber > 0 )
			 {
				 NewPanel = new cSlaveESAPanel( mInternalFrame, mLiveManager, SlaveNumber ); 
			 }
			 else
			 {
				 NewPanel = new cESPanel( mInternalFrame, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A, StageBox );
			 }
			 break;
		case ACE:
			NewPanel = new cACEPanel( mInternalFrame, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A, StageBox );
			break;
		case MADI:
			NewPanel = new cMADIPanel( mInternalFrame, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A, StageBox );
			break;
		case MINI_MULTI_OUT:
			NewPanel = new cMiniMultiOutPanel( mInternalFrame, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A, StageBox );
			break;
		case UMAN:
			NewPanel = new cUMANPanel( mInternalFrame, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A, SlaveNumber );
			break;
		case DANTE:
			NewPanel = new cDantePanel( mInternalFrame, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A, StageBox );
			break;
		case ROCKNET:
			NewPanel = new cRockNetPanel( mInternalFrame, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A, SlaveNumber );
			break;
		case WAVES:
			NewPanel = new cWavesPanel( mInternalFrame, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A, StageBox );
			break;
		default:
			NewPanel = new cUnknownOptionCardPanel( mInternalFrame, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A, 255 );
			break;
		}
		
		// Add the panel to this UI element.
		AddChildcWindowBase( NewPanel );
		// The list entry is what ShowStageBox later searches, and what Destruct and
		// RemovePortABPanels use to destruct this panel.
		mPortAPanels.add( new cPortPanel( NewPanel, StageBox ) ); 
	}
	
	public void CreatePortBPanel( cStageBoxDiscoveryObject StageBox )
	{
		// Work out slave number, as it is used in more than one case.
		int SlaveNumber = 0;
		if ( !StageBox.IsExpander() )
		{
			SlaveNumber = StageBox.GetSlaveNumber();
		}
		
		// Create a panel specifically for the option card installed.
		ciLiveWindowBase NewPanel; 
		// Unlike port A, every EtherSound card in port B gets cESPanel whatever the slave number;
		// the other cases mirror CreatePortAPanel with OC_MIXRACK_B as the source.
		switch ( StageBox.GetCardManager().GetRemoteAudioCard().mOptionCardB )
		{
		case NOT_FITTED:
			NewPanel = new cUnknownOptionCardPanel( mInternalFrame, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B, 0 );
			break;
		case ETHERSOUND:
			 NewPanel = new cESPanel( mInternalFrame, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B, StageBox );
			 break;
		case ACE:
			NewPanel = new cACEPanel( mInternalFrame, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B, StageBox );
			break;
		case MADI:
			NewPanel = new cMADIPanel( mInternalFrame, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B, StageBox );
			break;
		case MINI_MULTI_OUT:
			NewPanel = new cMiniMultiOutPanel( mInternalFrame, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B, StageBox );
			break;
		case UMAN:
			NewPanel = new cUMANPanel( mInternalFrame, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B, SlaveNumber );
			break;
		case DANTE:
			NewPanel = new cDantePanel( mInternalFrame, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B, StageBox );
			break;
		case ROCKNET:
			NewPanel = new cRockNetPanel( mInternalFrame, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B, SlaveNumber );
			break;
		case WAVES:
			NewPanel = new cWavesPanel( mInternalFrame, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B, StageBox );
			break;
		default:
			NewPanel = new cUnknownOptionCardPanel( mInternalFrame, mLiveManager, cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B, 255 );
			break;
		}
		
		// Add the panel to this UI element.
		AddChildcWindowBase( NewPanel );
		mPortBPanels.add( new cPortPanel( NewPanel, StageBox ) ); 
	}
	
	/**
	 * Destructs each panel, taking entries from the end of each list. It does not rebuild the
	 * display, and ShowStageBox on the emptied lists would throw IndexOutOfBoundsException at
	 * get(0) until CreatePortABPanels refills them.
	 */
	public void RemovePortABPanels()
	{
		// Loop until port A list is empty.
		while ( mPortAPanels.size() > 0 )
		{
			int LastIndex = mPortAPanels.size() - 1;
			cPortPanel PortAPanel = mPortAPanels.remove( LastIndex );
			PortAPanel.Destruct();
		}
		
		// Loop until port B list is empty.
		while ( mPortBPanels.size() > 0 )
		{
			int LastIndex = mPortBPanels.size() - 1;
			cPortPanel PortBPanel = mPortBPanels.remove( LastIndex );
			PortBPanel.Destruct();
		}
	}
	
	public void ShowStageBox( cStageBoxDiscoveryObject StageBox )
	{
		// Find option card grouping for the stage box.
		cOptionCardManager.eStageBoxType StageBoxType = cOptionCardManager.eStageBoxType.GetStageBoxType( StageBox ); 

		// Find the index to the matching Port A.
		int PortAIndex = 0;
		// The loop never breaks, so the last matching entry wins, and with no match index 0 is
		// kept. For entry types [X, Y, X] and a request of type X, PortAIndex ends as 2.
		for ( int i=0; i < mPortAPanels.size(); i++ )
		{
			if ( mPortAPanels.get( i ).mStageBoxType == StageBoxType )
			{
				PortAIndex = i;
			}
		}
		
		// Find the index to the matching Port B.
		int PortBIndex = 0;
		for ( int i=0; i < mPortBPanels.size(); i++ )
		{
			if ( mPortBPanels.get( i ).mStageBoxType == StageBoxType )
			{
				PortBIndex = i;
			}
		}
		
		// Generate the display. 
		removeAll();
		// The removeAll just before this drops the previously shown pair, so it is not left beside
		// the new one.
		add( mPortAPanels.get( PortAIndex ).mWindow );
		add( Box.createHorizontalGlue() );
		add( mPortBPanels.get( PortBIndex ).mWindow );
		// invalidate marks the layout stale and repaint requests a redraw for the new children.
		invalidate();
		repaint();
	}
}
