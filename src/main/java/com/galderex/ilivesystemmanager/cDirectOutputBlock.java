/*
 * Builds a small transparent panel showing a direct-output rotary pot drawn over a blue rotary
 * background image, with two stacked labels, "DIR" and "OUT", beside it. The constructor first
 * takes the image and font managers from the system manager. It then calls CreateComponents, which
 * binds the pot to the input channel's direct output model for the given strip type.
 * LayoutComponents follows and places everything at fixed pixel bounds. Destruct releases the
 * pot's listeners and drops the pot, so any later call to AddCopyPasteResetMenuMouseListener does
 * nothing.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJCustomModelAffineRotary;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBackground;

import java.awt.Rectangle;
import java.awt.event.MouseListener;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class cDirectOutputBlock extends JPanel
{
	//Bounds Rectangles
	private final static Rectangle POT_BOUNDS		= new Rectangle( 0, 2, 18, 18 );	
	/**
	 * Both labels share x 16 and width 19: label one covers y 3 to 11 and label two starts at y
	 * 13. The 18-pixel pot spans x 0 to 17, so it overlaps the labels by two pixels.
	 */
	private final static Rectangle LABEL1_BOUNDS	= new Rectangle( 16,3,19,9 );
	private final static Rectangle LABEL2_BOUNDS	= new Rectangle( 16,13,19,9 );
				
	//local pointers
	private ciLiveSystemManager miLiveSystemManager;
	private cChannelImages mChannelImages;
	private cFontManager mFontManager;
	
	//Components
	private cJLabel mDirectOutputLabel1, mDirectOutputLabel2;
	private cJPanelImageBackground mDirectOutputCustomModelAffineRotaryBackground;
	private cJCustomModelAffineRotary mDirectOutputCustomModelAffineRotary;	
	
	private int mInputChannelStripTypeNumber;
	
	
	//Constructor
	public cDirectOutputBlock( ciLiveSystemManager iLiveSystemManager,
			                   int ChannelStripTypeNumber )
	{
		//pointers
		miLiveSystemManager = iLiveSystemManager;
		// Both managers must already be available here, because CreateComponents, called below,
		// reads them.
		mChannelImages = miLiveSystemManager.GetImageManager().mChannelImages;		
		mFontManager = miLiveSystemManager.GetFontManager();
		
		//other
		mInputChannelStripTypeNumber = ChannelStripTypeNumber;
		
		// A non-opaque panel lets whatever is behind the block show through around the pot and
		// labels.
		setOpaque( false ); //DON'T PAINT BACKGROUND
		
		setBackground( null ); //SET TO TRANSPARENT
		
		// LayoutComponents replaces this BoxLayout with a null layout, so the fixed bounds set
		// there are what take effect.
		setLayout( new BoxLayout(this, BoxLayout.Y_AXIS) );
		
		CreateComponents();		
		
		LayoutComponents();
	}
	

	//-------------------------
	// D E S T R U C T         
	//-------------------------
	public void Destruct()
	{		
		// The null check means a second call to Destruct does nothing.
		if (mDirectOutputCustomModelAffineRotary != null )
		{
			mDirectOutputCustomModelAffineRotary.ReleaseListeners();
			mDirectOutputCustomModelAffineRotary = null;
		}				
	}
		
	
	//----------------------------------------------------------------------
	//C R E A T E  C O M P O N E N T S                                      
	//----------------------------------------------------------------------
	private void CreateComponents()
	{		
		mDirectOutputCustomModelAffineRotaryBackground = new cJPanelImageBackground( null, 
				                                                                     mChannelImages.mBlueRotary, 
				                                                                     null,
				                                                                     null, 0,0);
		
		// The pot is tied to the direct output model looked up by this strip's type number, so
		// turning it changes that model.
		mDirectOutputCustomModelAffineRotary = new cJCustomModelAffineRotary( mChannelImages.mChannelPotPointer,
				                                                              miLiveSystemManager.GetModelRepositoryManager().GetInputChannelDirectOutputModel( mInputChannelStripTypeNumber ),	
				                                                              270,
				                                                              225,
				                                                              2 );		
		
		mDirectOutputLabel1 = new cJLabel( "DIR", 
										   JLabel.CENTER, 
										   cJLabel.eLabelStyle.SWISSC_PLAIN_9_C_180_180_180, 
										   mFontManager );
		
		mDirectOutputLabel2 = new cJLabel( "OUT", 
				                           JLabel.CENTER, 
				                           cJLabel.eLabelStyle.SWISSC_PLAIN_9_C_180_180_180, 
				                           mFontManager );
	}
	
				
	
	//-----------------------------------------------------------
	// L A Y O U T   C O M P O N E N T S                         
	//-----------------------------------------------------------
	private void LayoutComponents()
	{
		// Clearing first means that running the layout again does not add the children twice.
		removeAll();
		
		setLayout( null );
		
		// In Swing the child added first is painted on top, so the pot pointer is added before its
		// background image to stay visible above it.
		add( mDirectOutputCustomModelAffineRotary );
		add( mDirectOutputCustomModelAffineRotaryBackground );
		add( mDirectOutputLabel1 );
		add( mDirectOutputLabel2 );
		
		// The background and the pot get the same bounds so that the pointer sits exactly over the
		// rotary image.
		mDirectOutputCustomModelAffineRotaryBackground.setBounds( POT_BOUNDS );
		mDirectOutputCustomModelAffineRotary.setBounds( POT_BOUNDS );
		
		mDirectOutputLabel1.setBounds( LABEL1_BOUNDS );
		mDirectOutputLabel2.setBounds( LABEL2_BOUNDS );				
	}
	
	/**
	 * The listener is attached only to the pot, not to the labels or the background.
	 */
	public void AddCopyPasteResetMenuMouseListener( MouseListener Listener )
	{
		if (mDirectOutputCustomModelAffineRotary != null)
			mDirectOutputCustomModelAffineRotary.addMouseListener( Listener );
	}
		

}
