package com.galderex.ilive;

import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;
import com.galderex.fxprogramtypes.cProgramType;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A library: named settings of a kind of processing ("PEQ", "COMP", "Input" ...), the state of
 * each object it was stored from, in order, to be recalled onto objects in the same order. Where
 * it is kept (the factory set, the editor, a USB drive) is its location. In a library file it is
 * {@code <Library><Name>..</Name><Type>..</Type><Data><Object>hex bytes</Object>...</Data></Library>}.
 */
public class cLibrary
{
	public enum eLibraryLocation
	{
		FACTORY,
		LOCAL,
		USB
	}

	/**
	 * The state of one object, as the object sent it.
	 */
	public static class cLibraryData
	{
		/**
		 * Empty, not null, so an unset state archives as an empty Object. Only the first
		 * mDataLength entries count, which may be fewer than mData.length.
		 */
		public int[] mData = new int[0];
		public int mDataLength;
	}

	private String mName;
	private final eLibraryLocation mLibraryLocation;
	private final String mType;
	private Vector<cLibraryData> mData = new Vector<cLibraryData>();

	public cLibrary(String Name, eLibraryLocation LibraryLocation, String Type)
	{
		mName = Name;
		mLibraryLocation = LibraryLocation;
		mType = Type;
	}

	public String GetName()
	{
		return mName;
	}

	void SetName(String Name)
	{
		mName = Name;
	}

	public eLibraryLocation GetLibraryLocation()
	{
		return mLibraryLocation;
	}

	public String GetType()
	{
		return mType;
	}

	public Vector<cLibraryData> GetData()
	{
		return mData;
	}

	public void SetData(Vector<cLibraryData> Data)
	{
		mData = Data;
	}

	/**
	 * @return the FX unit an FX library was stored from: an FX unit's state starts with the DSP
	 *         program it runs. Null for other libraries or an empty one.
	 */
	public cProgramType.eFXUnitType GetFXUnitType()
	{
		if (mData.isEmpty() || mData.firstElement().mDataLength < 1)
		{
			return null;
		}
		// The first byte of the first object's state is the program's ordinal in eIFXDSPProgType,
		// e.g. 3 is the fourth program type.
		int Program = mData.firstElement().mData[0];
		cIFXDSPProgTypeDefines.eIFXDSPProgType[] Programs = cIFXDSPProgTypeDefines.eIFXDSPProgType.values();
		// A program beyond the known types gives null rather than an index error.
		if (Program >= Programs.length)
		{
			return null;
		}
		for (cProgramType.eFXUnitType FXUnitType : cProgramType.eFXUnitType.values())
		{
			if (FXUnitType.mProgType == Programs[Program])
			{
				return FXUnitType;
			}
		}
		return null;
	}

	/**
	 * @return true when Other has the same name and type (wherever it is kept)
	 */
	public boolean CompareByNameAndType(cLibrary Other)
	{
		// Case-sensitive compare. The location is ignored, so libraries in different places can
		// match.
		return Other != null && mName.equals(Other.mName) && mType.equals(Other.mType);
	}

	/**
	 * @return a copy of this library kept at Location
	 */
	cLibrary CopyTo(eLibraryLocation Location)
	{
		cLibrary Copy = new cLibrary(mName, Location, mType);
		// A new Vector holding the same cLibraryData objects: both libraries share each object's
		// bytes.
		Copy.mData = new Vector<cLibraryData>(mData);
		return Copy;
	}

	/**
	 * @return a Library element for this library, made in Document
	 */
	Element Archive(Document XMLDocument)
	{
		Element Library = XMLDocument.createElement("Library");
		Element Name = XMLDocument.createElement("Name");
		Name.setTextContent(mName);
		Element Type = XMLDocument.createElement("Type");
		Type.setTextContent(mType);
		Element Data = XMLDocument.createElement("Data");
		for (cLibraryData ObjectData : mData)
		{
			Element Object = XMLDocument.createElement("Object");
			StringBuilder Hex = new StringBuilder();
			for (int i = 0; i < ObjectData.mDataLength; i++)
			{
				// Two upper-case hex digits per byte. Only the low byte is kept: 10 gives "0A", -1
				// gives "FF".
				Hex.append(String.format("%02X", ObjectData.mData[i] & 0xFF));
			}
			Object.setTextContent(Hex.toString());
			Data.appendChild(Object);
		}
		Library.appendChild(Name);
		Library.appendChild(Type);
		Library.appendChild(Data);
		return Library;
	}

	/**
	 * @return the library a Library element holds, kept at Location, or null when it has no name
	 *         or type
	 */
	static cLibrary Restore(Node LibraryNode, eLibraryLocation Location)
	{
		String Name = null;
		String Type = null;
		Vector<cLibraryData> Data = new Vector<cLibraryData>();
		for (Node Field = LibraryNode.getFirstChild(); Field != null; Field = Field.getNextSibling())
		{
			// If there are several Name elements, the last one wins; the same goes for Type.
			if ("Name".equals(Field.getNodeName()))
			{
				Name = Field.getTextContent();
			}
			else if ("Type".equals(Field.getNodeName()))
			{
				Type = Field.getTextContent();
			}
			else if ("Data".equals(Field.getNodeName()))
			{
				for (Node Object = Field.getFirstChild(); Object != null; Object = Object.getNextSibling())
				{
					// Only Object elements count. Whitespace text nodes between them are skipped.
					if ("Object".equals(Object.getNodeName()))
					{
						// Two hex digits make one byte, e.g. "0A1F" gives 10, 31. An odd trailing
						// digit is dropped. A non-hex digit throws NumberFormatException out of
						// Restore.
						String Hex = Object.getTextContent().trim();
						cLibraryData ObjectData = new cLibraryData();
						ObjectData.mData = new int[Hex.length() / 2];
						for (int i = 0; i < ObjectData.mData.length; i++)
						{
							ObjectData.mData[i] = Integer.parseInt(Hex.substring(2 * i, 2 * i + 2), 16);
						}
						ObjectData.mDataLength = ObjectData.mData.length;
						Data.add(ObjectData);
					}
				}
			}
		}
		// A library with no Data element is kept with no states. Only a missing name or type drops
		// it.
		if (Name == null || Type == null)
		{
			return null;
		}
		cLibrary Library = new cLibrary(Name, Location, Type);
		Library.mData = Data;
		return Library;
	}

	@Override
	public String toString()
	{
		return mName + " (" + mType + ", " + mLibraryLocation + ")";
	}
}
