package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJLabel;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;
import com.galderex.ilive.optioncards.iOptionCardDisplay;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Health panel shown for an option card type with no specific display. It shows only a port title
 * and an error naming the card.
 */
public class cUnknownCardHealthPanel extends JPanel implements iOptionCardDisplay
{
	
	 /////////////////////////////
	// instance variables
	// ////////////////////////////

	private cOptionCardNetObject.eOptionCardSource mOCSource;

	protected cJLabel mTitle;
	private cJLabel mErrorLabel;

	private iLiveManager mLiveManager;
	
	private cOptionCardIdentity.eOptionCard mOptionCard;
	
	public cUnknownCardHealthPanel(cOptionCardNetObject.eOptionCardSource OCSource, iLiveManager LiveManager, Dimension PanelSize, cOptionCardIdentity.eOptionCard OptionCard)
	{
		this.setSize(PanelSize);
		this.setOpaque(false);
		
		this.mOptionCard = OptionCard;
		
		// save iLive manager for later use
		this.mLiveManager = LiveManager;

		// save which port we are specifically looking at, Port A or Port B
		this.mOCSource = OCSource;

		// create all of our panel components
		this.CreateComponents();

		// layout the components on the screen
		this.DoLayout();
	}

	// //////////////////////////////////////////////////////////////
	// Create the panel components, i.e. all our objects
	// ///////////////////////////////////////////////////////////////
	private void CreateComponents()
	{
		// base our title on our A or B port
		String Port;
		// Any source other than OC_MIXRACK_B is labelled Port A.
		if (this.mOCSource == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B)
		{
			Port = "Port B: ";
		}
		else
		{
			Port = "Port A: ";
		}

		// create panel title
		this.mTitle = new cJLabel(Port, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, this.mLiveManager.GetFontManager());

		// create the error label naming the unknown card
		this.mErrorLabel = new cJLabel("Unknown Card - " + this.mOptionCard, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, this.mLiveManager.GetFontManager());
	}

	
	/**
	 * The title is anchored top-left and does not take extra height (weighty 0). The error label
	 * takes all extra vertical space and is centred in it.
	 */
	private void DoLayout()
	{
		// two way grid bag layout, for putting our title above and the error label
		// below
		this.setLayout(new GridBagLayout());
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(2, 2, 5, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 0;
		this.add(mTitle, GBConst);

		// put the error label below
		GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(2, 2, 5, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		this.add(mErrorLabel, GBConst);
	}
	
	
	//////////////////////////////////////////////
	// iOptionCardDisplay interface
	//////////////////////////////////////////////
	
	@Override
	public cOptionCardNetObject.eOptionCardSource GetPort()
	{
		return (this.mOCSource);
	}
	
	/**
	 * These interface methods are left empty because an unknown card has no state to initialise or
	 * update.
	 */
	@Override
	public void PostConstructInitialise()
	{
	}
	
	@Override
	public void SendSelfForInitialisation(cOptionCardManager OptionManager)
	{
	}


	@Override
	public void SendSelfForUpdate(cOptionCardManager OptionManager)
	{

	}
}
