package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJInternalFrame;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;

public class cHelpFileInternalFrame extends cJInternalFrame
{	
	// Components on the internal frame
	private JEditorPane mEditorPane;
	
	
	// Link to other objects
	private ciLiveSystemManager miLiveSystemManager;
	

	/**
	 * Constructor for a Help Manual frame.
	 * 
	 * @param UserInterface Not used by this frame
	 * @param iLiveSystemManager Used to access SystemWide resources
	 */
	public cHelpFileInternalFrame( cUserInterface UserInterface,
								   ciLiveSystemManager iLiveSystemManager )
	{
		super( "Help Manual",
			   true,	// resizable
			   true,	// closable
			   false,	// maximizable
			   false );	// iconifiable
		
		// Keep a link to objects external to System Manager
		miLiveSystemManager = iLiveSystemManager;
			
		// Establish and lay out components
		CreateComponents();
		// Must follow CreateComponents, since it adds mEditorPane.
		LayoutComponents();
	}
	
	
	/**
	 * Releases the frame's resources.
	 */
	@Override
	public void Destruct()
	{
		super.Destruct();
	}
	

	
	/** 
	 * This function creates the Help Manual frame components.
	 * 
	 * This method is intended to only be called from the constructor, It creates
	 *  all the frame's required components.
	 */
	private void CreateComponents()
	{
		CreateEditorPaneComponents();
	}
	
	
	/** 
	 * This function creates the editor pane showing the help file.
	 * 
	 * This method is intended to only be called from the constructor. Failures to
	 *  locate or read the help file are reported to the trace manager.
	 */
	private void CreateEditorPaneComponents()
	{
		// Create the Editor Pane
		mEditorPane =new JEditorPane();
		mEditorPane.setEditable( false );
		
		// Resolved relative to this class's package through the class literal; getResource returns
		// null when the file is absent.
		URL helpURL = cHelpFileInternalFrame.class.getResource( "html/Readme.rtf" );  
		if( helpURL != null ) 
		{
		    try 
		    {  
		    	mEditorPane.setPage( helpURL );
		    }
			catch( IOException e ) 
			{
			    // Load failures are only traced, and the frame still opens with an empty pane.
			    miLiveSystemManager.GetTraceManager().TraceError(
			    		"Attempted to read a bad URL: " + helpURL );  
			}
		} 
		else 
		{
			miLiveSystemManager.GetTraceManager().TraceError(
					"Couldn't find file: Readme.rtf" );
		}		
	}
	
	
	
	/** 
	 * This method lays out the components on the Help Manual frame.
	 * 
	 * This method, which is intended to be called only from the constructor,
	 *  positions all the frame's components in a GridBagLayout.
	 * Components are positioned using details stored in GridBagConstants.
	 */
	private void LayoutComponents()
	{
		// Set the initial size of the internal frame
		setMinimumSize( new Dimension( 500, 400 ) );
		// Equal minimum and preferred sizes make pack() size the frame to 500 by 400.
		setPreferredSize( new Dimension( 500, 400 ) );
		
		// Establish the GridBagConstraints object with default values
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets( 0, 0, 0, 0 );
		// Weights of 1.0 with fill BOTH let the pane take all extra space when the frame is
		// resized.
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		
		
		// Lay out the components
		this.add( mEditorPane,					GBConst );		
		
		// Show this frame
		setVisible( true );
		
		// Size the frame to its contents
		pack();
	}
}
