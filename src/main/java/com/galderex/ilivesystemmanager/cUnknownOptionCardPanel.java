/*
 * Builds a fixed-size panel for an option card port whose card is either absent or not recognised,
 * showing the port name and an error text. The constructor stores the port and card ordinal, then
 * CreateComponents builds the two labels from those values, and DoLayout places them inside a
 * bordered inner panel. The iOptionCardDisplay methods do nothing, so after construction the panel
 * exchanges no data with the option card manager.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iInternalFrame;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;
import com.galderex.ilive.optioncards.iOptionCardDisplay;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class cUnknownOptionCardPanel
	extends ciLiveWindowBase
	implements iOptionCardDisplay
{
	private static final Dimension PANEL_SIZE = new Dimension(260, 445);				// Size of this panel
	private cOptionCardNetObject.eOptionCardSource mPort;				// Which port do we belong to (Mixrack A/B).	
	private cImageManager mImageManager;						// Ref to the Image Manager singleton.
	private cFontManager mFontManager;					// Ref to the Font Manager singleton.
	
	protected cJLabel mTitle;									// Card title on the panel.
	private cJLabel mErrorLabel;								// Error string.
	private int mOffendingCardOrdinal;					// The card ordinal that is causing the problem.

	public cUnknownOptionCardPanel(iInternalFrame Frame, iLiveManager LiveManager,
			cOptionCardNetObject.eOptionCardSource Port, int CardOrdinal)
	{
		// The FlowLayout given here is replaced with a GridBagLayout in DoLayout.
		super(Frame, new FlowLayout(), LiveManager);

		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		
		mPort = Port;		
		mOffendingCardOrdinal = CardOrdinal;
		
		// CreateComponents has to run first, because DoLayout adds mTitle and mErrorLabel and
		// would add nulls if the order were swapped.
		CreateComponents();
		DoLayout();
	}

	/** 
	 * Create the GUI components.
	 */	
	private void CreateComponents(	)
	{
		setOpaque(false);

		String Port;
		// Only OC_MIXRACK_B gives "Port B: ". Any other source value, including null, falls
		// through to "Port A: ".
		if(mPort == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B)
			Port = "Port B: ";
		else
			Port = "Port A: ";
			
		mTitle = new cJLabel(Port, cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mLiveManager.GetFontManager());					
		
		String ErrStr;
		// Ordinal 0 means no card is fitted. Any other value, negatives included, is shown as
		// unknown: ordinal 7 gives "Unknown Card - 7".
		if(mOffendingCardOrdinal == 0)
			ErrStr = "No Option Card";
		else
		 	ErrStr = "Unknown Card - " + mOffendingCardOrdinal;
			
		mErrorLabel = new cJLabel(ErrStr, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mLiveManager.GetFontManager());					
	}
	
	/** 
	 * Layout components on the panel.
	 */	
	private void DoLayout()
	{
		// The inner bordered panel is fixed at PANEL_SIZE (260 by 445) and becomes the only child
		// of this panel, so both labels sit inside it.
		cJPanelImageBorder BorderPanel = new cJPanelImageBorder(
			new GridBagLayout(),
			miLiveSystemManager.GetBorderRepository().mSquareLightGraySunkenComponentPanelBorder,
			cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
			PANEL_SIZE);

		// Layout panel components.
		setLayout(new GridBagLayout());
		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(4, 4, 0, 0);
		GBConst.weightx = 1;
		// Weight 0 here and weight 1 on the error row give all spare height to the second row,
		// which with FIRST_LINE_START keeps both labels at the top.
		GBConst.weighty = 0;
		BorderPanel.add(mTitle, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		// The left inset is 10 against the title's 4, so the error text sits indented under the
		// title.
		GBConst.insets = new Insets(4, 10, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		BorderPanel.add(mErrorLabel, GBConst);
						
		add(BorderPanel);		
	}

	/** returns the port that this panel belongs to. */	
	public cOptionCardNetObject.eOptionCardSource GetPort() {return mPort;}

	/**
	 * Nothing needs initialising after construction, because the labels are fixed when the panel
	 * is built.
	 */
	public void PostConstructInitialise() {}

	public void SendSelfForInitialisation(cOptionCardManager OptionManager) {}

	public void SendSelfForUpdate( cOptionCardManager OptionManager) {}	 
}
