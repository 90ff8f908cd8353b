/*
 * Fills an unused channel slot with a strip that shows only a background image. It has no
 * controls, listeners or name and colour updates. The base is given the UNUSED_CHANNEL type, the
 * channel number in two argument positions, and false. LayoutPanel delegates to
 * SetBackgroundImage, which rebuilds the strip's whole content each time.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJPanelImageBackground;
import com.galderex.ilive.cMixConfigurationSettings;

import javax.swing.BoxLayout;

public class cUnusedChannel 
	extends cChannelBase
{	
	public cUnusedChannel(cChannelInternalFrameBase Parent, int ChannelNumber,
										ciLiveSystemManager iLiveSystemManager)
	{
		super(Parent, 
					ChannelNumber, 
					cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL,
					ChannelNumber,
					false,
					iLiveSystemManager);
		mDeleteable = true;				
	}

	/** Override the abstract method to return a strongly typed Channel Panel. */
	public cUnusedChannel CreateClone(cChannelInternalFrameBase ParentInternalFrame)
	{
		// The clone gets the same channel number under the given parent frame, and its constructor
		// marks it deletable again.
		return new cUnusedChannel(ParentInternalFrame, mChannelNumber, miLiveSystemManager);
	}
	
	protected void CreateComponents()
	{
		
	}
	
	protected void CreateListeners()
	{
		
	}
	
	protected void RemoveListeners()
	{
		
	}

	protected void SetBackgroundImage()
	{
		// Both the normal and the tall image are stored, but only one is shown, chosen by the
		// gain-on-faders setting below.
		mBackgroundImage = miLiveSystemManager.GetImageManager().mChannelImages.mUnusedChannelImage;
		mBackgroundImageTall = miLiveSystemManager.GetImageManager().mChannelImages.mUnusedChannelImageTall;
	
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

		if(miLiveSystemManager.GetUserInterface().GetShowGainOnFaders())
		{
			// When faders show gain the strip uses the tall image, so its height matches strips
			// that show the extra gain display.
			mImageBackground = new cJPanelImageBackground(null, 
										mBackgroundImageTall, 
										cIdentity.DEFAULT_BACKGROUND_COLOR, 
										null, 0, 0);
		}
		else
		{
			mImageBackground = new cJPanelImageBackground(null, mBackgroundImage, 
												cIdentity.DEFAULT_BACKGROUND_COLOR, 
												null, 0, 0);
		}
	
		// Clearing first means each LayoutPanel call swaps the background instead of stacking
		// another one.
		removeAll();
		add(mImageBackground);
	}
	
	protected void LayoutPanel()
	{
		SetBackgroundImage();		
	}
	
	public void ChannelNameChanged()
	{
		
	}
	
	public void ChannelLCDColourChanged()
	{
		
	}
	
	public void CurrentMixChanged()
	{
		// Not used on this panel.
	}
}
