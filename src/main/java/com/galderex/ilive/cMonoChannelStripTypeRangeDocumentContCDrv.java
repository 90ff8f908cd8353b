/*
 * A text document that shows, and lets the user select, a channel number for one channel strip
 * type. For INPUT_CHANNEL the controller value is a position in mMonoChannels, the list of channel
 * indices that belong to non-stereo pairs; for other types the value is the channel index itself.
 * ResetStereoInputValues rebuilds that list, SetChannelIndex turns a channel index into a range
 * and value, and GetChannelIndex turns the value back into a channel index. UpdateModel rewrites
 * the shown 1-based text on the Swing thread. When the input stereo configuration changes, a
 * listener rebuilds the list and resets the value to the start of the range.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cDeltaDocumentContCDrvBase;

import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Mix Configuration aware slide/rotary controller drive.
 * 
 * For input channels the controller value indexes the list of mono
 * channels; for other strip types it is the Channel Index.
 * 
 * ChannelIndex is 0-indexed, the number shown to the user is 1-indexed
 * 
 */
public class cMonoChannelStripTypeRangeDocumentContCDrv extends cDeltaDocumentContCDrvBase
{
	// Current channel data
	private boolean	 					mMixConfigAware;						// is mixconfig aware
	private boolean		 				mInputSlaveAware;						// is input slave aware
	private	iLiveManager				miLiveManager;
	private	cStageBoxDiscoveryObject	mMasterStageBoxDiscoveryObject;			// help track when the mix config changes
	private	cInputChannelStereosChangedListener	mInputChannelStereosChangedListener;
	private	cMixConfigurationSettings.eChannelStripType		mChannelStripType;

	/**
	 * Holds the 0-based channel indices in ascending order. A value's position in this list is
	 * what the controller stores for input channels.
	 */
	private Vector<Integer>				mMonoChannels;

	public cMonoChannelStripTypeRangeDocumentContCDrv(cMixConfigurationSettings.eChannelStripType 	     ChannelStripType, 
						    iLiveManager	       												LiveManager,
						    cAHNet        													AHNet,
						    String        													ObjectName,
						    iTraceManager 													TraceManager,
						    boolean															InputSlaveAware				  )
	{
	   super(AHNet, ObjectName, 0, 0, TraceManager);
	   
	   miLiveManager 					= LiveManager;
	   mMasterStageBoxDiscoveryObject	= LiveManager.GetStageBoxDiscoveryObject();
	   mChannelStripType				= ChannelStripType;
	   mMixConfigAware					= false;						// hard coded
	   mInputSlaveAware					= InputSlaveAware;

	   // The capacity is only the starting size; the Vector grows as ResetStereoInputValues adds
	   // entries.
	   if (mInputSlaveAware)
	   {
		   mMonoChannels					= new Vector<Integer>(64);
	   }
	   else
	   {
		   mMonoChannels					= new Vector<Integer>(128);		
	   }
	   
	   // The list must be filled before the range is set, because the INPUT_CHANNEL range below is
	   // its size minus one; for example, 48 mono channels give a range of 0..47.
	   ResetStereoInputValues(GetValue());
	   

	   mMasterStageBoxDiscoveryObject.addMixConfigChangeListener(new cMixerConfigChangedListener());
		
	   if ((mMixConfigAware == true) && (mChannelStripType.IsMixesChannelType() == true))   
	   {
		   int			NumberOfType	= mMasterStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(mChannelStripType);
		   
		   if (mChannelStripType.IsStereoMixesChannelType() == true)
		   {
			   SetContinuousControllerRangeAndValue(NumberOfType - 1, 0, false, 0);
		   }
		   else
		   {
			   SetContinuousControllerRangeAndValue((NumberOfType / 2) - 1, 0, false, 0);
		   }
	   }
	   else
	   {
		   if (mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
		   {
			   SetContinuousControllerRangeAndValue(mMonoChannels.size() - 1, 0, false, 0);
		   }
		   else
		   {
			   SetContinuousControllerRangeAndValue(mChannelStripType.MaximumSize - 1, 0, false, 0);			   
		   }
	   }
	   
	   // The stereo listener is added only after the range and value are set, and UpdateModel then
	   // writes the first text.
	   CreateListeners();
	   
	   UpdateModel();
	}
	
	private void CreateListeners()
	{
		if (miLiveManager != null)
		{
			mInputChannelStereosChangedListener = new cInputChannelStereosChangedListener();  
			miLiveManager.AddInputStereoStatusChangeListener(mInputChannelStereosChangedListener); 
		}
	}
	
	public void UnregisterListeners()
	{
		if (miLiveManager != null)
		{
			miLiveManager.RemoveInputStereoStatusChangeListener(mInputChannelStereosChangedListener); 
		}
		
		mInputChannelStereosChangedListener	= null;
	}
	
	private void ResetStereoInputValues(int CurrentChannelNumber)
	{
		mMonoChannels.clear();

		int		StartChannel;
		int		EndChannel;
		
		if ((mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL) &&
			(mInputSlaveAware == true)	 )
		{
			// Each block of 64 values maps to one rack type; for example, 70 / 64 = 1 picks
			// values()[1], and the list then covers only that rack's MinInputChannel to
			// MaxInputChannel span.
			ciLiveIdentity.eMultiBoxMixRackType		MultiBoxMixRackType	= ciLiveIdentity.eMultiBoxMixRackType.values()[CurrentChannelNumber / 64];

			StartChannel	= MultiBoxMixRackType.MinInputChannel;
			EndChannel		= MultiBoxMixRackType.MaxInputChannel;
		}
		else
		{
			StartChannel	= 0;
			EndChannel		= mChannelStripType.MaximumSize;
		}	
		
		// Channels are paired; a pair not configured as stereo contributes both mono channels
		for (int i = 0; i < (EndChannel - StartChannel) / 2; i++)
		{
			int		ChannelIndex = StartChannel + (i * 2);
			boolean Stereo	= miLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(ChannelIndex);
			
			if (Stereo == false)
			{
				mMonoChannels.add(ChannelIndex);
				mMonoChannels.add(ChannelIndex + 1);
			}
		}
	}
	
	public void SetChannelStripType(cMixConfigurationSettings.eChannelStripType		ChannelStripType)
	{
		SetChannelStripTypeAndIndex(ChannelStripType, 0);
	}
	
	public void SetChannelStripTypeAndIndex(cMixConfigurationSettings.eChannelStripType		ChannelStripType, int index)
	{
		cMixConfigurationSettings.eChannelStripType		OldMChannelStripType	= mChannelStripType;
		mChannelStripType										= ChannelStripType;

		SetChannelIndex(index);

		// The text and change listeners are refreshed here only when the type actually changes;
		// SetChannelIndex has already set the new range and value.
		if (OldMChannelStripType != mChannelStripType)
		{
			UpdateModel();
			
			fireStateChanged();
		}
	}	
	
	
	public void SetChannelIndex(int index)
	{
		if ((mMixConfigAware == true) && (mChannelStripType.IsMixesChannelType() == true))   
		{
			int			NumberOfType	= mMasterStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(mChannelStripType);
			   
			if (mChannelStripType.IsStereoMixesChannelType() == true)
			{
				SetContinuousControllerRangeAndValue(NumberOfType - 1, 0, false, index);
			}
			else
			{
				SetContinuousControllerRangeAndValue((NumberOfType / 2) - 1, 0, false, index / 2);
			}
		}
		else
		{
			int		NewMax;
			int		NewMin;

			if (mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
			{
				if (mInputSlaveAware == true)
				{
					// The old rack comes from the current value and the new one from the requested
					// index. The list is rebuilt only when they differ, so moving within one block
					// of 64 keeps the existing list.
					ciLiveIdentity.eMultiBoxMixRackType		OldMultiBoxMixRackType = ciLiveIdentity.eMultiBoxMixRackType.values()[GetValue() / 64];
					ciLiveIdentity.eMultiBoxMixRackType		NewMultiBoxMixRackType = ciLiveIdentity.eMultiBoxMixRackType.values()[index / 64];
					
					if (OldMultiBoxMixRackType != NewMultiBoxMixRackType)
					{
						ResetStereoInputValues(index);
					}
					
					// For example, a MinInputChannel of 64 with 40 mono channels gives NewMax 104,
					// so the range passed below is 64..103.
					NewMax	= NewMultiBoxMixRackType.MinInputChannel + mMonoChannels.size();
					NewMin	= NewMultiBoxMixRackType.MinInputChannel;
					
				}
				else
				{
					// set the max to be one past the last mono channel
					NewMax	= mMonoChannels.size();

					// set the min to be the first mono channel
					NewMin	= 0;
				} 
				
				// Converts a channel index into its position in the list. A channel that sits in a
				// stereo pair is not listed and falls back to position 0; for example, with
				// [0,1,4,5], index 4 becomes 2 and index 2 becomes 0.
				if (mMonoChannels.contains(index) == true)
				{
					index = mMonoChannels.indexOf(index);
				}
				else
				{
					index = 0;
				}
			
				SetContinuousControllerRangeAndValue(NewMax - 1, NewMin, false, index);
			}
			else
			{
				// For non-input types the value equals the index, with a range of 0 to MaximumSize
				// - 1.
				SetContinuousControllerRangeAndValue(mChannelStripType.MaximumSize - 1, 0, false, index);			   
			}
		}
	}
	
	public cMixConfigurationSettings.eChannelStripType GetChannelType()
	{
		return mChannelStripType; 
	}
	
	public int	GetChannelIndex()
	{
		if (mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
		{
			// This is the inverse of the mapping in SetChannelIndex. An empty list or a negative
			// value gives -1, and a value past the end is clamped to the last entry; for example,
			// value 2 in [0,1,4,5] returns 4.
			if ((mMonoChannels.size()== 0) ||
				(mValue < 0))
			{
				return -1;
			}
			else
			{
				if (mValue >= mMonoChannels.size())
				{
					return mMonoChannels.lastElement();	
				}

				return mMonoChannels.elementAt(mValue);
			}
		}
		else
		{
			return mValue;
		}		
	}
	
	
	protected void UpdateModel()
	{
		String		fNewText;
		
		if (mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
		{
			// "---" is shown when the value points to no entry. Otherwise, for example, value 2 in
			// [0,1,4,5] shows "5".
			if ((mMonoChannels == null) ||
				(mValue >= mMonoChannels.size()) ||
				(mValue < 0)	)
			{
				fNewText = "---";
			}
			else
			{
				fNewText	= "" + (mMonoChannels.elementAt(mValue) + 1);	// number shown to user should be 1 indexed
			}
		}
		else
		{
			fNewText	= "" + (mValue + 1);	// number shown to user should be 1 indexed
		}
		
		// The whole content, from 0 to getLength(), is replaced on the Swing thread.
		SwingUtilities.invokeLater(new Runnable() { public void run() {  try { replace(0, getLength(), fNewText, null); } catch (Exception Ex) {} } });
	}
	   
	// Listens for mix config changes
	private class cMixerConfigChangedListener implements ChangeListener  
	{
		public void stateChanged(ChangeEvent		e)
	{
	    if ((mMixConfigAware == true) && (mChannelStripType.IsMixesChannelType() == true))
	   	{
	    	int			NumberOfType	= mMasterStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(mChannelStripType);

	    	SetContinuousControllerRange(NumberOfType - 1, 0, false);
	   	}
	}
	}
	
	private class cInputChannelStereosChangedListener implements ChangeListener  
	{
		public void stateChanged(ChangeEvent		e)
		{
			cNetObject AudioObject = GetAudioObject();
			
			// Stereo changes are ignored until the audio object exists and is registered.
			if ((AudioObject == null) ||
				(AudioObject.IsRegistered() == false))
			{
				return;
			}
			
			if (mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL) 
			{
				// After the list is rebuilt around the current value, the value is reset to the
				// start of the range: the rack's MinInputChannel when input slave aware, otherwise
				// 0.
				ResetStereoInputValues(GetValue());

				// reset the onscreen index
				if (mInputSlaveAware == true)
				{
					ciLiveIdentity.eMultiBoxMixRackType		MultiBoxMixRackType	= ciLiveIdentity.eMultiBoxMixRackType.values()[GetValue() / 64];
					SetContinuousControllerRangeAndValue(MultiBoxMixRackType.MinInputChannel + mMonoChannels.size() - 1, MultiBoxMixRackType.MinInputChannel, false, MultiBoxMixRackType.MinInputChannel);
				}
				else
				{
					SetContinuousControllerRangeAndValue(mMonoChannels.size() - 1, 0, false, 0);

				}
				
				UpdateModel();
				
				fireStateChanged();

			} 
			else
			{
				// For other strip types the list is still rebuilt, although their value does not
				// index it.
				ResetStereoInputValues(GetValue());
			}

			
		}
	}
}
