package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJInternalFrame;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.event.InternalFrameEvent;

/**
 * The internal frame encapsulating a wizard-type approach to importing channel names.  This internal 
 * frame simply encompasses the {@link cImportChannelNamesColoursWizardWin} class in a reasonable manner.
 *
 */
public class cImportChannelNamesColoursInternalFrame extends cJInternalFrame
{
	/** A reference to the in-scope iLive System Manager. */
	private ciLiveSystemManager				miLiveSystemManager;
	/** Our reference to the User Interface so that we can do admin tasks. */
	private cUserInterface					mUserInterface;
	/** The main wizard. */
	private cImportChannelNamesColoursWizardWin	mImportChannelNamesColoursWizardWin;

	
	/**
	 * Basic constructor.  The frame is closable via the title bar.
	 *
	 * @param iLiveSystemManager		The iLive System manager so we can get some resources.
	 */
	public cImportChannelNamesColoursInternalFrame(ciLiveSystemManager iLiveSystemManager)
	{
		// Closable and iconifiable, but neither resizable nor maximizable, so the size comes only
		// from the pack at the end of construction.
		super(
				"Import Channel Names",
				false, // createResizable
				true,  // createClosable
				false, // createMaximizable
				true  // createIconifiable
			 );
		
		miLiveSystemManager = iLiveSystemManager;
		
		//This is the gridBagLayout
		setLayout(new GridBagLayout());
				
		//get the UI reference.
		mUserInterface = iLiveSystemManager.GetUserInterface();
		
		//Let's make the Windows
		mImportChannelNamesColoursWizardWin = new cImportChannelNamesColoursWizardWin(this, iLiveSystemManager);
					
		//now add the Windows to the correct location.
		GridBagConstraints					GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		// Filling both ways with weight 1.0 lets the wizard take the whole content area of the
		// frame.
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		add(mImportChannelNamesColoursWizardWin, GBConst);
		
		//Now size the Thing appropriately.			
		pack();
	}


	/**
	 * Hides the import window when the frame is closing.
	 */
	@Override
	protected void InternalFrameClosing(InternalFrameEvent e) 
	{
		// Closing goes through the user interface so that its own record of whether the import
		// window is shown stays in step with the frame.
		mUserInterface.ShowImportChannelNamesColoursWin(false);
	}

	/**
	 * Cleanup.
	 */
	@Override
	public void Destruct()
	{
		// The wizard is destructed before the frame's own cleanup, while the frame it was built
		// with still exists.
		mImportChannelNamesColoursWizardWin.Destruct();
		super.Destruct();
	}

}
