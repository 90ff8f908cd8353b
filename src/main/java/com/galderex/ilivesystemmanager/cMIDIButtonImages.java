/*
 * Loads nine MIDI transport button images through cImageLoader, passing the trace manager, and
 * groups them into four final cButtonImages sets, one each for play, stop, forward and rewind. The
 * sets are built once in the constructor and then read through the public fields.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cButtonImages;

import java.awt.Image;

public class cMIDIButtonImages {

	public final cButtonImages mPlay;
	public final cButtonImages mStop;	
	public final cButtonImages mForward;	
	public final cButtonImages mRewind;		

	public cMIDIButtonImages(iTraceManager TraceManager) {
		Image Play = cImageLoader.loadImage(this.getClass(), "Images/Buttons/Midi/MIDI_Control_Play.png", TraceManager);
		Image Pause = cImageLoader.loadImage(this.getClass(), "Images/Buttons/Midi/MIDI_Control_Pause.png", TraceManager);
		Image Stop = cImageLoader.loadImage(this.getClass(), "Images/Buttons/Midi/MIDI_Control_Stop.png", TraceManager);
		Image Forward = cImageLoader.loadImage(this.getClass(), "Images/Buttons/Midi/MIDI_Control_Forward.png", TraceManager);
		Image Rewind = cImageLoader.loadImage(this.getClass(), "Images/Buttons/Midi/MIDI_Control_Back.png", TraceManager);
		Image PlayDown = cImageLoader.loadImage(this.getClass(), "Images/Buttons/Midi/MIDI_Control_Play_Down.png", TraceManager);
		Image StopDown = cImageLoader.loadImage(this.getClass(), "Images/Buttons/Midi/MIDI_Control_Stop_Down.png", TraceManager);
		Image ForwardDown = cImageLoader.loadImage(this.getClass(), "Images/Buttons/Midi/MIDI_Control_Forward_Down.png", TraceManager);
		Image RewindDown = cImageLoader.loadImage(this.getClass(), "Images/Buttons/Midi/MIDI_Control_Back_Down.png", TraceManager);
		// Play is the only set whose second and fourth images differ: Play is second and Pause is
		// fourth. The play set goes to a toggle button, and the other three sets repeat the normal
		// image second and fourth and the down image first and third.
		mPlay = new cButtonImages(PlayDown, Play, PlayDown, Pause);
		mStop = new cButtonImages(StopDown, Stop, StopDown, Stop);
		mForward = new cButtonImages(ForwardDown, Forward, ForwardDown, Forward);
		mRewind = new cButtonImages(RewindDown, Rewind, RewindDown, Rewind);
	}
		
}
