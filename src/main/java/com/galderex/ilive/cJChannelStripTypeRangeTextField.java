package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cThreadUtils;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJTextFieldBase;

/**
 * A text field that picks a channel of a channel strip type: it shows the channel's number from 1
 * and its range is the type's channels (for inputs, the mono inputs, those of one mix rack when it
 * is input slave aware). It drives a cMonoChannelStripTypeRangeDocumentContCDrv.
 */
public class cJChannelStripTypeRangeTextField extends cJTextFieldBase
{
	private final cMonoChannelStripTypeRangeDocumentContCDrv mDocument;

	public cJChannelStripTypeRangeTextField(cMixConfigurationSettings.eChannelStripType ChannelStripType, iLiveManager<?> LiveManager, cAHNet AHNet,
			String ObjectName, cFontManager FontManager, iTraceManager TraceManager)
	{
		// A field made this way is not input slave aware.
		this(ChannelStripType, LiveManager, AHNet, ObjectName, FontManager, TraceManager, false);
	}

	/**
	 * @param InputSlaveAware whether an input's range is the inputs of the mix rack it is in
	 */
	public cJChannelStripTypeRangeTextField(cMixConfigurationSettings.eChannelStripType ChannelStripType, iLiveManager<?> LiveManager, cAHNet AHNet,
			String ObjectName, cFontManager FontManager, iTraceManager TraceManager, boolean InputSlaveAware)
	{
		// The field starts empty with no column count. Its text comes from the document set next.
		super("", 0, FontManager);
		// The document holds the channel strip type, the range and the channel picked. The field
		// only passes calls on to it.
		mDocument = new cMonoChannelStripTypeRangeDocumentContCDrv(ChannelStripType, LiveManager, AHNet, ObjectName, TraceManager, InputSlaveAware);
		setDocument(mDocument);
	}

	/** The channel picked, from 0 (for inputs the input channel), -1 for none. */
	public int GetChannelIndex()
	{
		return mDocument.GetChannelIndex();
	}

	public cMixConfigurationSettings.eChannelStripType GetChannelType()
	{
		return mDocument.GetChannelType();
	}

	/** Changes the channel strip type, picking its first channel. */
	public void SetChannelStripType(cMixConfigurationSettings.eChannelStripType ChannelStripType)
	{
		mDocument.SetChannelStripType(ChannelStripType);
	}

	public void SetChannelStripTypeAndIndex(cMixConfigurationSettings.eChannelStripType ChannelStripType, int Index)
	{
		mDocument.SetChannelStripTypeAndIndex(ChannelStripType, Index);
	}

	/** Picks the channel Index (from 0) later, on the Swing event thread. */
	public void SetChannelIndexByPost(final int Index)
	{
		// Index is fixed when this is called and applied when the runnable runs. Until then,
		// GetChannelIndex still gives the previous channel.
		cThreadUtils.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				mDocument.SetChannelIndex(Index);
			}
		});
	}

	@Override
	public void Destruct()
	{
		// The document's listeners are removed before the base is torn down, so the document no
		// longer reacts once the field is gone.
		mDocument.UnregisterListeners();
		super.Destruct();
	}
}
