/*
 * A Swing ChangeEvent that records which of two selection kinds, first or extra, the source
 * reported.
 */
package com.galderex.ilivesystemmanager;

import javax.swing.event.ChangeEvent;

public class cChannelBaseSelectEvent extends ChangeEvent {
	
	public enum eChannelBaseSelectEventTypes {
		SELECT_FIRST,
		SELECT_EXTRA
	};
	
	eChannelBaseSelectEventTypes mEventType;
	
	public cChannelBaseSelectEvent(Object Source, eChannelBaseSelectEventTypes Type){
		super(Source);
		
		mEventType = Type;
	}
}
