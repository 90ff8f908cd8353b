package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ahnet.iParameterLinkingCommand;
import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.LinkedList;
import java.util.Vector;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The libraries, kept in three places: the factory set (read only, shipped inside the program),
 * the editor's own (in the program's data directory) and those on a USB drive. Each place is one
 * library file: {@code <Root><Library>...</Library>...</Root>} (see cLibrary).
 * <p>
 * Storing a library asks each of its objects for its state, recalling one sends each object its
 * state back. Every object on the mixer (and the editor's own objects that take part) answers the
 * same requests: method 11 (data: a count byte and that many flag bytes, none for the whole
 * object) asks for its state, which comes back to the asker as method 2 (the state bytes); method
 * 10 (data: the flags as above, then the state bytes) sets its state; method 13 (data: the flags)
 * sets its default state. This object reaches an object by a link from one of its own parameters
 * to the object's request method, made for each request and taken down after it, one object at a
 * time; an object that does not answer within OBJECT_REPLY_TIMEOUT_MS gives an empty state.
 */
public class cLibraryManager extends cNetObject implements iParameterLinkingCommand
{
	public enum eLibraryCopyResult
	{
		COPIED_OK,
		NAME_NOT_UNIQUE,
		XML_ERROR
	}

	public enum eLibraryMoveResult
	{
		MOVED_OK,
		NAME_NOT_UNIQUE,
		NOT_FOUND,
		XML_ERROR
	}

	public enum eLibraryNameChangeResult
	{
		NAME_CHANGED,
		NAME_NOT_UNIQUE,
		LIBRARY_NOT_FOUND
	}

	/**
	 * What a copy gave: the result and the copy made.
	 */
	public static class eLibraryCopyResultWrapper
	{
		public final eLibraryCopyResult mLibraryCopyResult;
		public final cLibrary mLibrary;

		public eLibraryCopyResultWrapper(eLibraryCopyResult LibraryCopyResult, cLibrary Library)
		{
			mLibraryCopyResult = LibraryCopyResult;
			mLibrary = Library;
		}
	}

	/**
	 * The libraries of a place changed.
	 */
	public static class cLibraryChangedEvent extends ChangeEvent
	{
		public final cLibrary.eLibraryLocation mLibraryLocation;

		public cLibraryChangedEvent(Object Source, cLibrary.eLibraryLocation LibraryLocation)
		{
			super(Source);
			mLibraryLocation = LibraryLocation;
		}
	}

	public static final int M_OBJECT_STATE = 2;
	public static final int M_OBJECT_SET_STATE = 10;
	public static final int M_OBJECT_GET_STATE = 11;
	public static final int M_OBJECT_RESET_STATE = 13;
	private static final int P_GET = 0x8000;
	private static final int P_SET = 0x8001;
	private static final int P_RESET = 0x8002;
	private static final int OBJECT_REPLY_TIMEOUT_MS = 2000;

	public static final String LOCAL_LIBRARY_FILE_NAME = "Libraries.xml";
	/** The factory library file, a resource of the program. */
	public static final String FACTORY_LIBRARY_RESOURCE = "/libraries/FactoryLibraries.xml";

	private final EnumMap<cLibrary.eLibraryLocation, Vector<cLibrary>> mLibraries = new EnumMap<cLibrary.eLibraryLocation, Vector<cLibrary>>(cLibrary.eLibraryLocation.class);
	private final cXMLFileManager mLocalXMLFileManager;
	private cUSBLibraryXMLFileManager mUSBXMLFileManager;
	private volatile boolean mUSBAvailable;
	private final EventListenerList mLibrariesChangedListeners = new EventListenerList();

	/** One request to one object. */
	private static final class cTransfer
	{
		final int mParameter;
		final int mMethod;
		final String mPath;
		final cPatchFlags mFlags;
		final cLibrary.cLibraryData mData;
		final cTransferGroup mGroup;
		final int mIndex;
		/** Where the object is, as its link was made: its state reply comes from there. */
		int mConnectionId;
		int mHandle;

		cTransfer(int Parameter, int Method, String Path, cPatchFlags Flags, cLibrary.cLibraryData Data, cTransferGroup Group, int Index)
		{
			mParameter = Parameter;
			mMethod = Method;
			mPath = Path;
			mFlags = Flags;
			mData = Data;
			mGroup = Group;
			mIndex = Index;
		}
	}

	/** Requests made together, with what to do with the states when all have been answered. */
	private static final class cTransferGroup
	{
		final cLibrary.cLibraryData[] mResults;
		final Consumer<Vector<cLibrary.cLibraryData>> mDone;
		int mRemaining;

		cTransferGroup(int Size, Consumer<Vector<cLibrary.cLibraryData>> Done)
		{
			mResults = new cLibrary.cLibraryData[Size];
			mDone = Done;
			mRemaining = Size;
		}
	}

	private final LinkedList<cTransfer> mTransfers = new LinkedList<cTransfer>();
	private cTransfer mCurrent;

	public cLibraryManager(iLiveManager<?> LiveManager)
	{
		super(LiveManager.GetAHNet(), "Library Manager", 3, false, LiveManager.GetTraceManager());
		for (cLibrary.eLibraryLocation Location : cLibrary.eLibraryLocation.values())
		{
			mLibraries.put(Location, new Vector<cLibrary>());
		}
		try (InputStream FactoryLibraries = cLibraryManager.class.getResourceAsStream(FACTORY_LIBRARY_RESOURCE))
		{
			mLibraries.put(cLibrary.eLibraryLocation.FACTORY,
					ReadLibraries(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(FactoryLibraries).getDocumentElement(), cLibrary.eLibraryLocation.FACTORY));
		}
		catch (Exception Ex)
		{
			mTraceManager.TraceError("Library Manager: cannot read the factory libraries: " + Ex);
		}
		mLocalXMLFileManager = new cXMLFileManager(cDefines.ALLEN_HEATH_PATH + LOCAL_LIBRARY_FILE_NAME, mTraceManager);
		mLibraries.put(cLibrary.eLibraryLocation.LOCAL, ReadLibraries(mLocalXMLFileManager.GetNode("$"), cLibrary.eLibraryLocation.LOCAL));
		if (LiveManager.GetUSBHotplugManager() != null)
		{
			mUSBXMLFileManager = new cUSBLibraryXMLFileManager(this, LiveManager);
			mUSBXMLFileManager.InitialiseUSBListener();
		}
	}

	public void Destruct()
	{
		if (mUSBXMLFileManager != null)
		{
			mUSBXMLFileManager.Destruct();
			mUSBXMLFileManager = null;
		}
	}

	// --------------------------------------------------------------------------------------------
	// Library files

	/**
	 * @return the libraries of a library file (its root element), kept at Location
	 */
	static Vector<cLibrary> ReadLibraries(Node Root, cLibrary.eLibraryLocation Location)
	{
		Vector<cLibrary> Libraries = new Vector<cLibrary>();
		NodeList Children = Root.getChildNodes();
		for (int i = 0; i < Children.getLength(); i++)
		{
			if ("Library".equals(Children.item(i).getNodeName()))
			{
				cLibrary Library = cLibrary.Restore(Children.item(i), Location);
				if (Library != null)
				{
					Libraries.add(Library);
				}
			}
		}
		return Libraries;
	}

	/**
	 * Makes the library file hold Libraries, and writes it.
	 * @return false when it could not be written
	 */
	static boolean WriteLibraries(cXMLFileManager XMLFileManager, Vector<cLibrary> Libraries)
	{
		Node Root = XMLFileManager.GetNode("$");
		while (Root.getFirstChild() != null)
		{
			Root.removeChild(Root.getFirstChild());
		}
		for (cLibrary Library : Libraries)
		{
			Root.appendChild(Library.Archive(XMLFileManager.GetDocument()));
		}
		return XMLFileManager.OutputFile(true);
	}

	private boolean Save(cLibrary.eLibraryLocation Location)
	{
		switch (Location)
		{
			case LOCAL:
				return WriteLibraries(mLocalXMLFileManager, mLibraries.get(Location));
			case USB:
				return mUSBAvailable && mUSBXMLFileManager != null && WriteLibraries(mUSBXMLFileManager, mLibraries.get(Location));
			default:
				return false;
		}
	}

	/**
	 * Called when the USB drive came or went (or its library file changed).
	 */
	public void USBFileModified(boolean Exists)
	{
		Vector<cLibrary> Libraries = new Vector<cLibrary>();
		if (mUSBXMLFileManager != null)
		{
			mUSBAvailable = mUSBXMLFileManager.SetNameAndParse(Exists);
			if (mUSBAvailable)
			{
				Libraries = ReadLibraries(mUSBXMLFileManager.GetNode("$"), cLibrary.eLibraryLocation.USB);
			}
		}
		synchronized (mLibraries)
		{
			mLibraries.put(cLibrary.eLibraryLocation.USB, Libraries);
		}
		FireLibrariesChanged(cLibrary.eLibraryLocation.USB);
	}

	private void FireLibrariesChanged(cLibrary.eLibraryLocation Location)
	{
		cUtilityMethods.InvokeLaterFireChangeEvent(mLibrariesChangedListeners, new cLibraryChangedEvent(this, Location));
	}

	public void AddLibrariesChangedListener(ChangeListener Listener)
	{
		mLibrariesChangedListeners.add(ChangeListener.class, Listener);
	}

	public void RemoveLibrariesChangedListener(ChangeListener Listener)
	{
		mLibrariesChangedListeners.remove(ChangeListener.class, Listener);
	}

	// --------------------------------------------------------------------------------------------
	// The libraries

	/**
	 * @return the tree branches a library type is shown under, '$' between them
	 */
	public static String GetLibraryTreeBranchName(String LibraryType)
	{
		switch (LibraryType)
		{
			case "PEQ":
				return "Parametric EQ";
			case "GEQ":
				return "Graphic EQ";
			case "GATE":
				return "Gate";
			case "COMP":
				return "Compressor";
			case "LIM":
				return "Limiter";
			case "DE-ESSER":
				return "De-Esser";
			case "Input":
				return "Channel$Input";
			case "Mix":
				return "Channel$Mix";
			default:
				return LibraryType;
		}
	}

	public Vector<cLibrary> GetLibraries(cLibrary.eLibraryLocation Location)
	{
		synchronized (mLibraries)
		{
			return new Vector<cLibrary>(mLibraries.get(Location));
		}
	}

	public Vector<cLibrary> GetLibraries(cLibrary.eLibraryLocation Location, String LibraryType)
	{
		Vector<cLibrary> Libraries = new Vector<cLibrary>();
		for (cLibrary Library : GetLibraries(Location))
		{
			if (Library.GetType().equals(LibraryType))
			{
				Libraries.add(Library);
			}
		}
		return Libraries;
	}

	/**
	 * @return the library of that type and name at Location, or null
	 */
	public cLibrary GetLibrary(cLibrary.eLibraryLocation Location, String LibraryType, String Name)
	{
		for (cLibrary Library : GetLibraries(Location, LibraryType))
		{
			if (Library.GetName().equals(Name))
			{
				return Library;
			}
		}
		return null;
	}

	/**
	 * Stores the state of the named objects as Library (at its location), replacing a library of
	 * the same name and type there.
	 * @param Flags the parts of each object (null, or a null entry, for the whole object)
	 */
	public void AddObjectsToLibrary(final cLibrary Library, Vector<String> ObjectNames, Vector<cPatchFlags> Flags)
	{
		GetObjectsData(ObjectNames, Flags, Data ->
		{
			Library.SetData(Data);
			synchronized (mLibraries)
			{
				cLibrary Old = GetLibrary(Library.GetLibraryLocation(), Library.GetType(), Library.GetName());
				mLibraries.get(Library.GetLibraryLocation()).remove(Old);
				mLibraries.get(Library.GetLibraryLocation()).add(Library);
			}
			if (!Save(Library.GetLibraryLocation()))
			{
				mTraceManager.TraceError("Library " + Library + " could not be saved");
			}
			FireLibrariesChanged(Library.GetLibraryLocation());
		});
	}

	/**
	 * Stores the state of the named objects into Library.
	 */
	public void UpdateObjectsInLibrary(cLibrary Library, Vector<String> ObjectNames, Vector<cPatchFlags> Flags)
	{
		AddObjectsToLibrary(Library, ObjectNames, Flags);
	}

	/**
	 * Sends each named object the state the library holds for it (in order).
	 */
	public void RecallObjectsFromLibrary(cLibrary Library, Vector<String> ObjectNames)
	{
		RecallObjectsFromLibrary(Library, ObjectNames, null);
	}

	public void RecallObjectsFromLibrary(cLibrary Library, Vector<String> ObjectNames, Vector<cPatchFlags> Flags)
	{
		SetObjectsData(ObjectNames, Flags, Library.GetData());
	}

	public void RemoveLibrary(cLibrary Library)
	{
		boolean Removed;
		synchronized (mLibraries)
		{
			Removed = Library.GetLibraryLocation() != cLibrary.eLibraryLocation.FACTORY && mLibraries.get(Library.GetLibraryLocation()).remove(Library);
		}
		if (Removed)
		{
			Save(Library.GetLibraryLocation());
			FireLibrariesChanged(Library.GetLibraryLocation());
		}
	}

	public eLibraryCopyResultWrapper CopyLibrary(cLibrary Library, cLibrary.eLibraryLocation Destination)
	{
		if (GetLibrary(Destination, Library.GetType(), Library.GetName()) != null)
		{
			return new eLibraryCopyResultWrapper(eLibraryCopyResult.NAME_NOT_UNIQUE, null);
		}
		cLibrary Copy = Library.CopyTo(Destination);
		synchronized (mLibraries)
		{
			mLibraries.get(Destination).add(Copy);
		}
		if (!Save(Destination))
		{
			synchronized (mLibraries)
			{
				mLibraries.get(Destination).remove(Copy);
			}
			return new eLibraryCopyResultWrapper(eLibraryCopyResult.XML_ERROR, null);
		}
		FireLibrariesChanged(Destination);
		return new eLibraryCopyResultWrapper(eLibraryCopyResult.COPIED_OK, Copy);
	}

	public eLibraryMoveResult MoveLibrary(cLibrary Library, cLibrary.eLibraryLocation Destination, cLibrary.eLibraryLocation Source)
	{
		if (Source == cLibrary.eLibraryLocation.FACTORY || !GetLibraries(Source).contains(Library))
		{
			return eLibraryMoveResult.NOT_FOUND;
		}
		eLibraryCopyResultWrapper Copied = CopyLibrary(Library, Destination);
		switch (Copied.mLibraryCopyResult)
		{
			case NAME_NOT_UNIQUE:
				return eLibraryMoveResult.NAME_NOT_UNIQUE;
			case XML_ERROR:
				return eLibraryMoveResult.XML_ERROR;
			default:
				break;
		}
		RemoveLibrary(Library);
		return eLibraryMoveResult.MOVED_OK;
	}

	public eLibraryNameChangeResult ChangeLibraryName(cLibrary Library, String NewName)
	{
		if (!GetLibraries(Library.GetLibraryLocation()).contains(Library) || Library.GetLibraryLocation() == cLibrary.eLibraryLocation.FACTORY)
		{
			return eLibraryNameChangeResult.LIBRARY_NOT_FOUND;
		}
		cLibrary Existing = GetLibrary(Library.GetLibraryLocation(), Library.GetType(), NewName);
		if (Existing != null && Existing != Library)
		{
			return eLibraryNameChangeResult.NAME_NOT_UNIQUE;
		}
		Library.SetName(NewName);
		Save(Library.GetLibraryLocation());
		FireLibrariesChanged(Library.GetLibraryLocation());
		return eLibraryNameChangeResult.NAME_CHANGED;
	}

	// --------------------------------------------------------------------------------------------
	// Object states

	/**
	 * Asks each named object for its state; Done gets them, in order (an object that did not
	 * answer gives an empty state), on the Swing thread.
	 * @param Flags the parts of each object (null, or a null entry, for the whole object)
	 */
	public void GetObjectsData(Vector<String> ObjectNames, Vector<cPatchFlags> Flags, Consumer<Vector<cLibrary.cLibraryData>> Done)
	{
		cTransferGroup Group = new cTransferGroup(ObjectNames.size(), Done);
		synchronized (this)
		{
			for (int i = 0; i < ObjectNames.size(); i++)
			{
				mTransfers.add(new cTransfer(P_GET, M_OBJECT_GET_STATE, ObjectNames.get(i), FlagsAt(Flags, i), null, Group, i));
			}
		}
		if (ObjectNames.isEmpty())
		{
			GroupDone(Group);
		}
		StartNextTransfer();
	}

	/**
	 * Sends each named object a state, in order, as far as both lists go.
	 */
	public void SetObjectsData(Vector<String> ObjectNames, Vector<cPatchFlags> Flags, Vector<cLibrary.cLibraryData> Data)
	{
		int Count = Math.min(ObjectNames.size(), Data.size());
		synchronized (this)
		{
			for (int i = 0; i < Count; i++)
			{
				mTransfers.add(new cTransfer(P_SET, M_OBJECT_SET_STATE, ObjectNames.get(i), FlagsAt(Flags, i), Data.get(i), null, i));
			}
		}
		StartNextTransfer();
	}

	/**
	 * Puts each named object (the parts the flags name) back into its default state.
	 */
	public void ResetObjects(Vector<String> ObjectNames, Vector<cPatchFlags> Flags)
	{
		synchronized (this)
		{
			for (int i = 0; i < ObjectNames.size(); i++)
			{
				mTransfers.add(new cTransfer(P_RESET, M_OBJECT_RESET_STATE, ObjectNames.get(i), FlagsAt(Flags, i), null, null, i));
			}
		}
		StartNextTransfer();
	}

	private static cPatchFlags FlagsAt(Vector<cPatchFlags> Flags, int Index)
	{
		return Flags == null || Index >= Flags.size() ? null : Flags.get(Index);
	}

	private synchronized void StartNextTransfer()
	{
		if (mCurrent != null || mTransfers.isEmpty())
		{
			return;
		}
		mCurrent = mTransfers.poll();
		if (mAHNet == null)
		{
			TransferDone(null);
			return;
		}
		mAHNet.GetSystemBuilder().AddLinkCommandToList(LinkCommand(mCurrent, 0), false);
	}

	private cParameterLinkingCommand LinkCommand(cTransfer Transfer, int RemoveLink)
	{
		cParameterLinkingCommand Command = new cParameterLinkingCommand();
		Command.mSourcePath = GetObjectName();
		Command.mSourceParameter = Transfer.mParameter;
		Command.mDestinationPath = Transfer.mPath;
		Command.mDestinationParameter = Transfer.mMethod;
		Command.mRemoveLink = RemoveLink;
		// the sync has the builder tell UpdateNewObject where the object is
		Command.mSyncToSource = RemoveLink == 0 ? 0xFF : 0;
		Command.mCallbackInterface = RemoveLink == 0 ? this : null;
		return Command;
	}

	/**
	 * The link to the current request's object is made: keeps where the object is, so that only
	 * its own reply is taken as its state.
	 */
	@Override
	protected synchronized void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{
		if (mCurrent != null && mCurrent.mParameter == SourceMethod)
		{
			mCurrent.mConnectionId = ConnectionId;
			mCurrent.mHandle = DestinationHandle;
		}
	}

	/**
	 * The link to the current request's object is made: the request is sent along it.
	 */
	@Override
	public synchronized void CallBackFunction(cParameterLinkingCommand ParameterLinkingCommand)
	{
		cTransfer Transfer = mCurrent;
		if (Transfer == null || !Transfer.mPath.equals(ParameterLinkingCommand.mDestinationPath) || Transfer.mParameter != ParameterLinkingCommand.mSourceParameter)
		{
			return;
		}
		int DataLength = Transfer.mData == null ? 0 : Transfer.mData.mDataLength;
		cAHNetMessage Message = new cAHNetMessage(cPatchIntermediate.FlagsLength(Transfer.mFlags) + DataLength, mTraceManager);
		Message.mConnectionId = 0xFFFF;
		Message.mDestination = 0xFFFF;
		Message.mSource = mHandle;
		Message.mMethod = Transfer.mParameter;
		int Offset = cPatchIntermediate.WriteFlags(Message, 0, Transfer.mFlags);
		for (int i = 0; i < DataLength; i++)
		{
			Message.SetDataBufferBYTE(Transfer.mData.mData[i], Offset + i);
		}
		InformOtherObjects(Message);
		if (Transfer.mParameter == P_GET)
		{
			Timer ReplyTimer = new Timer(OBJECT_REPLY_TIMEOUT_MS, Event -> ReplyTimedOut(Transfer));
			ReplyTimer.setRepeats(false);
			ReplyTimer.start();
		}
		else
		{
			TransferDone(null);
		}
	}

	private void ReplyTimedOut(cTransfer Transfer)
	{
		synchronized (this)
		{
			if (mCurrent == Transfer)
			{
				mTraceManager.TraceError("Library Manager: no state from \"" + mCurrent.mPath + "\"");
				TransferDone(new cLibrary.cLibraryData());
			}
		}
	}

	/** Ends the current request, with the state it got (null for none), and starts the next. */
	private synchronized void TransferDone(cLibrary.cLibraryData Data)
	{
		cTransfer Transfer = mCurrent;
		mCurrent = null;
		if (Transfer == null)
		{
			return;
		}
		if (mAHNet != null)
		{
			mAHNet.GetSystemBuilder().AddLinkCommandToList(LinkCommand(Transfer, 0xFF), false);
		}
		if (Transfer.mGroup != null)
		{
			Transfer.mGroup.mResults[Transfer.mIndex] = Data == null ? new cLibrary.cLibraryData() : Data;
			if (--Transfer.mGroup.mRemaining == 0)
			{
				GroupDone(Transfer.mGroup);
			}
		}
		StartNextTransfer();
	}

	private static void GroupDone(final cTransferGroup Group)
	{
		final Vector<cLibrary.cLibraryData> Results = new Vector<cLibrary.cLibraryData>(java.util.Arrays.asList(Group.mResults));
		SwingUtilities.invokeLater(() -> Group.mDone.accept(Results));
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		if (Message.mMethod == M_OBJECT_STATE)
		{
			synchronized (this)
			{
				if (mCurrent != null && mCurrent.mParameter == P_GET && Message.mConnectionId == mCurrent.mConnectionId && Message.mSource == mCurrent.mHandle)
				{
					cLibrary.cLibraryData Data = new cLibrary.cLibraryData();
					Data.mData = new int[Message.mLength];
					for (int i = 0; i < Message.mLength; i++)
					{
						Data.mData[i] = Message.GetDataBufferUBYTE(i);
					}
					Data.mDataLength = Message.mLength;
					TransferDone(Data);
				}
			}
		}
		else
		{
			super.EntrypointMessage(Message);
		}
	}
}
