/*
 * Commands arrive in EntrypointMessage, are decoded into a cCommand and are passed to Copy, Paste
 * or Reset. Each of these turns the command into a list of object paths with ObjectNames and
 * reports one outcome through Status. ObjectNames builds the paths from a stage box host name and
 * the name formats of InputObjects or MixObjects, so an empty list stands for any block or channel
 * the manager cannot place. The copy buffer is the three mCopied fields, set together under the
 * object's lock when the library manager returns the copied data and read by Paste under the same
 * lock. A paste is only accepted for the block type last copied.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;

import java.util.Vector;

/**
 * Copies a block of a channel strip (its processing, its input trim, the whole channel ...) into
 * the editor's copy buffer, pastes the buffer onto the same block of another channel, and resets
 * a block to its default state. The pop-up menus' net objects send the commands through links to
 * this object ("Copy Paste Reset Manager"): method 32768 copy, 32769 paste, 32770 reset, each with
 * five bytes: the channel type, the strip type, the channel number, stereo, the target data type
 * (ordinals). The result goes back to the linked menus as parameter 32771: the error code's
 * ordinal and a text. The block's objects are read and written through the library manager's
 * object state requests.
 */
public class cCopyPasteResetManager extends cNetObject
{
	/**
	 * Sent as its ordinal in byte 0 of the status, so the order of the constants is what the menus
	 * read, and reordering changes the meaning of every code they receive.
	 */
	public enum eCopyPasteErrorCode
	{
		COPY_OK,
		PASTE_OK,
		RESET_OK,
		NO_OBJECTS_IN_MEM,
		INVALID_PASTE,
		PREAMP_SOCKET_TYPE_MISMATCH,
		CHANNEL_NOT_INCLUDED_IN_CPR,
		PASTE_RESET_BUSY
	}

	/** The blocks of a channel that can be copied, pasted and reset. */
	public enum eTargetDataType
	{
		/**
		 * Byte 4 of a command is the ordinal of one of these, so their order must match the
		 * menus', and any value past the last is refused.
		 */
		TARGETTYPE_CHANNEL("Channel"),
		TARGETTYPE_MIX_ASSIGNMENTS("Mix Assignments"),
		TARGETTYPE_PA_DIG_ATT("Digital Trim"),
		TARGETTYPE_PA_SOCKET("Preamp"),
		TARGETTYPE_PROC_HPF("HPF"),
		TARGETTYPE_PROC_GATE("Gate"),
		TARGETTYPE_PROC_GATE_SC("Gate Side Chain"),
		TARGETTYPE_PROC_PEQ("PEQ"),
		TARGETTYPE_PROC_GEQ("GEQ"),
		TARGETTYPE_PROC_COMP("Compressor"),
		TARGETTYPE_PROC_COMP_SC("Compressor Side Chain"),
		TARGETTYPE_PROC_LIM("Limiter"),
		TARGETTYPE_PROC_LIM_SC("Limiter Side Chain"),
		TARGETTYPE_FX_UNIT_DYNAMIC_FX("FX");

		public final String mName;

		private eTargetDataType(String Name)
		{
			mName = Name;
		}
	}

	public static final String OBJECT_NAME = "Copy Paste Reset Manager";
	private static final int M_COPY_COMMAND = 32768;
	private static final int M_PASTE_COMMAND = 32769;
	private static final int M_RESET_COMMAND = 32770;
	/**
	 * Method of the outgoing status message: byte 0 holds the error code ordinal and the text
	 * starts at byte 1.
	 */
	private static final int M_STATUS_RECEIVE = 32771;

	private final iLiveManager<?> mLiveManager;
	/**
	 * The copy buffer: null data means nothing has been copied yet. The three fields are written
	 * together in Copy's callback and read together in Paste, both under this object's lock.
	 */
	private eTargetDataType mCopiedType;
	private String mCopiedDescription;
	private Vector<cLibrary.cLibraryData> mCopiedData;

	public cCopyPasteResetManager(iLiveManager<?> LiveManager)
	{
		super(LiveManager.GetAHNet(), OBJECT_NAME, 4, false, LiveManager.GetTraceManager());
		mLiveManager = LiveManager;
	}

	/** A command as the menus send it. */
	private static final class cCommand
	{
		/**
		 * Byte 0 of the command, the channel type, is not kept; only these four fields decide the
		 * object paths.
		 */
		cMixConfigurationSettings.eChannelStripType mStripType;
		int mChannelNumber;
		boolean mStereo;
		eTargetDataType mTarget;
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch (Message.mMethod)
		{
			case M_COPY_COMMAND:
			case M_PASTE_COMMAND:
			case M_RESET_COMMAND:
			{
				cCommand Command = new cCommand();
				cMixConfigurationSettings.eChannelStripType[] StripTypes = cMixConfigurationSettings.eChannelStripType.values();
				eTargetDataType[] Targets = eTargetDataType.values();
				// Byte 1 is the strip type ordinal and byte 4 the target ordinal. A message under
				// five bytes, or with either ordinal past the end of its enum, is answered with
				// CHANNEL_NOT_INCLUDED_IN_CPR and an empty text.
				int StripType = Message.GetDataBufferUBYTE(1);
				int Target = Message.GetDataBufferUBYTE(4);
				if (Message.mLength < 5 || StripType >= StripTypes.length || Target >= Targets.length)
				{
					Status(eCopyPasteErrorCode.CHANNEL_NOT_INCLUDED_IN_CPR, "");
					return;
				}
				Command.mStripType = StripTypes[StripType];
				// The channel number is zero based: byte value 0 is shown to the user as channel
				// 1.
				Command.mChannelNumber = Message.GetDataBufferUBYTE(2);
				Command.mStereo = Message.GetDataBufferBOOLEAN(3);
				Command.mTarget = Targets[Target];
				if (Message.mMethod == M_COPY_COMMAND)
				{
					Copy(Command);
				}
				else if (Message.mMethod == M_PASTE_COMMAND)
				{
					Paste(Command);
				}
				else
				{
					Reset(Command);
				}
				break;
			}
			default:
				super.EntrypointMessage(Message);
				break;
		}
	}

	private void Copy(final cCommand Command)
	{
		final Vector<String> Names = ObjectNames(Command);
		if (Names.isEmpty())
		{
			Status(eCopyPasteErrorCode.CHANNEL_NOT_INCLUDED_IN_CPR, "");
			return;
		}
		// The buffer changes only when the library manager calls back with Data. A copy whose path
		// list is empty leaves the previous buffer as it was.
		mLiveManager.GetLibraryManager().GetObjectsData(Names, null, Data ->
		{
			synchronized (cCopyPasteResetManager.this)
			{
				mCopiedType = Command.mTarget;
				mCopiedData = Data;
				mCopiedDescription = Description(Command);
			}
			Status(eCopyPasteErrorCode.COPY_OK, "Copied " + mCopiedDescription);
		});
	}

	/**
	 * Synchronized so that a copy callback cannot replace the buffer between the checks and
	 * SetObjectsData.
	 */
	private synchronized void Paste(cCommand Command)
	{
		if (mCopiedData == null)
		{
			Status(eCopyPasteErrorCode.NO_OBJECTS_IN_MEM, "");
			return;
		}
		// Only the block type must match: pasting a compressor onto a limiter gives INVALID_PASTE,
		// while strip type, channel and stereo may differ from those of the copy.
		if (mCopiedType != Command.mTarget)
		{
			Status(eCopyPasteErrorCode.INVALID_PASTE, "");
			return;
		}
		Vector<String> Names = ObjectNames(Command);
		if (Names.isEmpty())
		{
			Status(eCopyPasteErrorCode.CHANNEL_NOT_INCLUDED_IN_CPR, "");
			return;
		}
		// The copied data are passed with the paths of the target channel's block, built by the
		// same ObjectNames rules that built the copy's paths.
		mLiveManager.GetLibraryManager().SetObjectsData(Names, null, mCopiedData);
		Status(eCopyPasteErrorCode.PASTE_OK, "Pasted " + mCopiedDescription + " to " + Description(Command));
	}

	private void Reset(cCommand Command)
	{
		Vector<String> Names = ObjectNames(Command);
		if (Names.isEmpty())
		{
			Status(eCopyPasteErrorCode.CHANNEL_NOT_INCLUDED_IN_CPR, "");
			return;
		}
		mLiveManager.GetLibraryManager().ResetObjects(Names, null);
		Status(eCopyPasteErrorCode.RESET_OK, "Reset " + Description(Command));
	}

	private static String Description(cCommand Command)
	{
		// Example: channel number 4 and target TARGETTYPE_PROC_COMP give the strip type's name
		// followed by " 5 Compressor".
		return Command.mStripType.name + " " + (Command.mChannelNumber + 1) + " " + Command.mTarget.mName;
	}

	/** Tells the linked menus the result. */
	private void Status(eCopyPasteErrorCode Code, String Text)
	{
		// The length is the code byte, plus the text from offset 1, plus one more byte, so with an
		// empty text the message is 2 bytes long.
		cAHNetMessage Message = new cAHNetMessage(2 + Text.length(), mTraceManager);
		Message.mConnectionId = 0xFFFF;
		Message.mDestination = 0xFFFF;
		Message.mSource = mHandle;
		Message.mMethod = M_STATUS_RECEIVE;
		Message.SetDataBufferBYTE(Code.ordinal(), 0);
		Message.SetDataBufferAsString(Text, 1);
		InformOtherObjects(Message);
	}

	/**
	 * @return the paths of the objects of the command's block, both sides of a stereo channel;
	 *         none for a block this manager does not handle
	 */
	private Vector<String> ObjectNames(cCommand Command)
	{
		Vector<String> Names = new Vector<String>();
		// The FX block is looked up by its unit number alone, before the strip type is considered.
		// Channel number 4 gives the host name followed by "Dynamic FX 05", or no path when there
		// is no stage box discovery object.
		if (Command.mTarget == eTargetDataType.TARGETTYPE_FX_UNIT_DYNAMIC_FX)
		{
			if (mLiveManager.GetStageBoxDiscoveryObject() != null)
			{
				Names.add(mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Dynamic FX %02d", Command.mChannelNumber + 1));
			}
			return Names;
		}
		switch (Command.mStripType)
		{
			case INPUT_CHANNEL:
			{
				// A stereo input covers the channel number and the one after it. Each side is
				// looked up on its own stage box, and a side that has none is skipped rather than
				// failing the command.
				int Channels = Command.mStereo ? 2 : 1;
				for (int Side = 0; Side < Channels; Side++)
				{
					int Channel = Command.mChannelNumber + Side;
					cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(Channel);
					if (StageBox == null)
					{
						continue;
					}
					// Only the first side of a stereo pair gets the stereo image object; a mono
					// channel never does.
					for (String Format : InputObjects(Command.mTarget, Command.mStereo && Side == 0))
					{
						// Numbers wrap every 64 channels: channel 70 gives 70 % 64 + 1 = 7,
						// formatted "07", on the stage box returned for channel 70.
						Names.add(StageBox.GetHostName() + String.format(Format, Channel % 64 + 1));
					}
				}
				break;
			}
			case FX_RETURN_CHANNEL:
				// FX returns only offer their parametric EQ, for either the PEQ block or the whole
				// channel; any other block yields no path.
				if (mLiveManager.GetStageBoxDiscoveryObject() != null && (Command.mTarget == eTargetDataType.TARGETTYPE_PROC_PEQ || Command.mTarget == eTargetDataType.TARGETTYPE_CHANNEL))
				{
					Names.add(mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("Parametric EQ, FX Return %02d", Command.mChannelNumber + 1));
				}
				break;
			default:
				// Any other strip type needs a stage box discovery object and a mixes or monitor
				// strip type; anything else yields no path.
				if (mLiveManager.GetStageBoxDiscoveryObject() == null || !(Command.mStripType.IsMixesChannelType() || Command.mStripType.IsMonitorType()))
				{
					break;
				}
				// A stereo mix gets each name twice, with "Left" and "Right" as the last field. A
				// mono mix uses an empty string, so its names end in a space.
				for (String Side : Command.mStereo ? new String[] { "Left", "Right" } : new String[] { "" })
				{
					for (String Format : MixObjects(Command.mTarget))
					{
						Names.add(mLiveManager.GetStageBoxDiscoveryObject().GetHostName()
								+ String.format(Format, Command.mStripType.name, Command.mChannelNumber + 1, Side));
					}
				}
				break;
		}
		return Names;
	}

	/**
	 * @param Left true for the left channel of a stereo pair, which holds the stereo image
	 */
	private static String[] InputObjects(eTargetDataType Target, boolean Left)
	{
		switch (Target)
		{
			case TARGETTYPE_PA_DIG_ATT:
				return new String[] { "Digital Attenuator Input Channel %02d" };
			case TARGETTYPE_PROC_HPF:
				return new String[] { "Highpass Filter Input Channel %02d" };
			case TARGETTYPE_PROC_GATE:
				return new String[] { "Gate, Input Channel %02d" };
			case TARGETTYPE_PROC_GATE_SC:
				return new String[] { "SCF Gate, Input Channel %02d", "Gate side chain source, Input Channel %02d" };
			case TARGETTYPE_PROC_PEQ:
				return new String[] { "Parametric EQ, Input Channel %02d" };
			case TARGETTYPE_PROC_COMP:
				return new String[] { "Compressor, Input Channel %02d" };
			case TARGETTYPE_PROC_COMP_SC:
				return new String[] { "SCF Comp, Input Channel %02d", "Compressor side chain source, Input Channel %02d" };
			case TARGETTYPE_PROC_LIM:
				return new String[] { "Limiter DeEss, Input Channel %02d" };
			case TARGETTYPE_PROC_LIM_SC:
				return new String[] { "SCF Lim DeEss, Input Channel %02d" };
			case TARGETTYPE_CHANNEL:
			{
				String[] Channel = { "Digital Attenuator Input Channel %02d", "Highpass Filter Input Channel %02d", "Gate, Input Channel %02d",
						"SCF Gate, Input Channel %02d", "Gate side chain source, Input Channel %02d", "Parametric EQ, Input Channel %02d",
						"Compressor, Input Channel %02d", "SCF Comp, Input Channel %02d", "Compressor side chain source, Input Channel %02d",
						"Limiter DeEss, Input Channel %02d", "SCF Lim DeEss, Input Channel %02d", "Stereo Image Input Channel %02d" };
				// The stereo image format is last, so copying one element fewer leaves it out for
				// anything but the left side.
				return Left ? Channel : java.util.Arrays.copyOf(Channel, Channel.length - 1);
			}
			// Mix assignments, preamp socket, GEQ and FX yield no input paths.
			default:
				return new String[0];
		}
	}

	private static String[] MixObjects(eTargetDataType Target)
	{
		switch (Target)
		{
			case TARGETTYPE_PA_DIG_ATT:
				return new String[] { "Digital Attenuator, %s Channel %02d %s" };
			case TARGETTYPE_PROC_PEQ:
				return new String[] { "Parametric EQ, %s Channel %02d %s" };
			case TARGETTYPE_PROC_GEQ:
				return new String[] { "Graphic EQ, %s Channel %02d %s" };
			case TARGETTYPE_PROC_COMP:
				return new String[] { "Compressor, %s Channel %02d %s" };
			case TARGETTYPE_PROC_COMP_SC:
				return new String[] { "SCF Comp, %s Channel %02d %s" };
			case TARGETTYPE_PROC_LIM:
				return new String[] { "Limiter, %s Channel %02d %s" };
			case TARGETTYPE_PROC_LIM_SC:
				return new String[] { "SCF Limiter %s Channel %02d %s" };
			case TARGETTYPE_CHANNEL:
				return new String[] { "Digital Attenuator, %s Channel %02d %s", "Parametric EQ, %s Channel %02d %s", "Graphic EQ, %s Channel %02d %s",
						"Compressor, %s Channel %02d %s", "SCF Comp, %s Channel %02d %s", "Limiter, %s Channel %02d %s", "SCF Limiter %s Channel %02d %s" };
			// HPF, gate, gate side chain, mix assignments, preamp socket and FX yield no mix
			// paths.
			default:
				return new String[0];
		}
	}
}
