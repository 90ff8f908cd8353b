package com.galderex.ilive;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The scene import/export filter: the objects (or parts of objects) that are not carried when
 * scenes are copied between the mixer and a show file. The target keeps its own state for them.
 * An entry names the unit by its show file section (cPatchArchiverRestorer.GetSectionTag), the
 * object, and the blocked parts as flags, none for the whole object. The filter is kept in an XML
 * file: {@code <FilterEntry><Unit>PatchesStageBox</Unit><ObjectName>...</ObjectName>
 * <Flags>01,00</Flags></FilterEntry>}, flag bytes in hexadecimal.
 */
public class cSceneImportExportFilterManager
{
	private final iLiveManager<?> mLiveManager;
	private final String mFileName;
	private final LinkedHashMap<String, cPatchFlags> mEntries = new LinkedHashMap<String, cPatchFlags>();

	public cSceneImportExportFilterManager(iLiveManager<?> LiveManager, String FileName)
	{
		mLiveManager = LiveManager;
		mFileName = FileName;
		LoadFilterFromXML();
	}

	private static String Key(String Unit, String ObjectName)
	{
		// Unit and name joined by a newline; SaveFilterToXML splits at the first one, so a unit
		// tag must not hold a newline.
		return Unit + "\n" + ObjectName;
	}

	private static String Unit(cPatchIntermediate PatchIntermediate)
	{
		return cPatchArchiverRestorer.GetSectionTag(PatchIntermediate.GetDiscoveryObjectBase());
	}

	private synchronized void LoadFilterFromXML()
	{
		mEntries.clear();
		cXMLFileManager XMLFileManager = new cXMLFileManager(mFileName, mLiveManager.GetTraceManager());
		// Children other than FilterEntry, such as whitespace text, are skipped.
		NodeList Entries = XMLFileManager.GetNode("$").getChildNodes();
		for (int i = 0; i < Entries.getLength(); i++)
		{
			if (!"FilterEntry".equals(Entries.item(i).getNodeName()))
			{
				continue;
			}
			String Unit = null;
			String ObjectName = null;
			cPatchFlags Flags = new cPatchFlags();
			for (Node Field = Entries.item(i).getFirstChild(); Field != null; Field = Field.getNextSibling())
			{
				if ("Unit".equals(Field.getNodeName()))
				{
					Unit = Field.getTextContent();
				}
				else if ("ObjectName".equals(Field.getNodeName()))
				{
					ObjectName = Field.getTextContent();
				}
				else if ("Flags".equals(Field.getNodeName()))
				{
					// An empty Flags text gives no flags, which means the whole object is blocked.
					// A flag that is not hexadecimal throws NumberFormatException out of the load.
					for (String Flag : Field.getTextContent().trim().split(","))
					{
						if (!Flag.isEmpty())
						{
							Flags.AppendFlag(Integer.parseInt(Flag, 16));
						}
					}
				}
			}
			// An entry missing its unit or name is dropped; a repeated key replaces the earlier
			// flags.
			if (Unit != null && ObjectName != null)
			{
				mEntries.put(Key(Unit, ObjectName), Flags);
			}
		}
	}

	/**
	 * Writes the filter to its file.
	 */
	public synchronized void SaveFilterToXML()
	{
		// Written to a temporary file, and the real file is replaced only when OutputFile
		// succeeds.
		File Temporary = new File(mFileName + ".tmp");
		Temporary.delete();
		cXMLFileManager XMLFileManager = new cXMLFileManager(Temporary.getPath(), mLiveManager.GetTraceManager());
		for (Map.Entry<String, cPatchFlags> Entry : mEntries.entrySet())
		{
			String[] UnitAndName = Entry.getKey().split("\n", 2);
			Node Element = XMLFileManager.GetDocument().createElement("FilterEntry");
			Node Unit = XMLFileManager.GetDocument().createElement("Unit");
			Unit.setTextContent(UnitAndName[0]);
			Node ObjectName = XMLFileManager.GetDocument().createElement("ObjectName");
			ObjectName.setTextContent(UnitAndName[1]);
			StringBuilder FlagText = new StringBuilder();
			for (int Flag : Entry.getValue().GetPatchFlags())
			{
				// Two uppercase hex digits per flag, comma separated; empty for a whole-object
				// block.
				FlagText.append(FlagText.length() == 0 ? "" : ",").append(String.format("%02X", Flag));
			}
			Node Flags = XMLFileManager.GetDocument().createElement("Flags");
			Flags.setTextContent(FlagText.toString());
			Element.appendChild(Unit);
			Element.appendChild(ObjectName);
			Element.appendChild(Flags);
			XMLFileManager.SetNode("$", Element);
		}
		if (XMLFileManager.OutputFile(true))
		{
			new File(mFileName).delete();
			Temporary.renameTo(new File(mFileName));
		}
	}

	/**
	 * @return true when every part of the leaf's objects is blocked
	 */
	public synchronized boolean GetIsHashMapObjectInFilter(cSceneManagerTreePatchParserHashMapObject HashMapObject)
	{
		String Unit = Unit(HashMapObject.GetPatchIntermediate());
		for (cPatchObjectNameAndFlagsWrapper Object : HashMapObject.getPatchObjectNameAndFlagWrappers())
		{
			cPatchFlags Blocked = mEntries.get(Key(Unit, Object.GetObjectName()));
			if (Blocked == null)
			{
				return false;
			}
			// No flags means the whole object is blocked, so any parts the leaf holds are covered.
			if (Blocked.GetPatchFlags().isEmpty())
			{
				continue;
			}
			// The leaf holds the whole object but only some parts are blocked.
			if (Object.GetPatchFlags().GetPatchFlags().isEmpty())
			{
				return false;
			}
			cPatchFlags Left = new cPatchFlags(Object.GetPatchFlags().GetPatchFlags());
			Left.RemoveFlags(Blocked);
			if (!Left.IsClear())
			{
				return false;
			}
		}
		// Also true for a leaf with no objects.
		return true;
	}

	/**
	 * Blocks the leaf's objects (their parts the leaf holds).
	 * @param SaveFilter true to write the filter file now
	 */
	public synchronized void AddHashMapObjectToFilter(cSceneManagerTreePatchParserHashMapObject HashMapObject, boolean SaveFilter)
	{
		String Unit = Unit(HashMapObject.GetPatchIntermediate());
		for (cPatchObjectNameAndFlagsWrapper Object : HashMapObject.getPatchObjectNameAndFlagWrappers())
		{
			String Key = Key(Unit, Object.GetObjectName());
			cPatchFlags Blocked = mEntries.get(Key);
			// The leaf holds the whole object, so it becomes a whole-object block, replacing any
			// partial one.
			if (Object.GetPatchFlags().GetPatchFlags().isEmpty())
			{
				mEntries.put(Key, new cPatchFlags());
			}
			else if (Blocked == null)
			{
				mEntries.put(Key, new cPatchFlags(Object.GetPatchFlags().GetPatchFlags()));
			}
			else if (!Blocked.GetPatchFlags().isEmpty())
			{
				Blocked.AddFlags(Object.GetPatchFlags());
			}
		}
		if (SaveFilter)
		{
			SaveFilterToXML();
		}
	}

	/**
	 * Lets the leaf's objects (their parts the leaf holds) through again.
	 * @param SaveFilter true to write the filter file now
	 */
	public synchronized void RemoveHashMapObjectFromFilter(cSceneManagerTreePatchParserHashMapObject HashMapObject, boolean SaveFilter)
	{
		String Unit = Unit(HashMapObject.GetPatchIntermediate());
		for (cPatchObjectNameAndFlagsWrapper Object : HashMapObject.getPatchObjectNameAndFlagWrappers())
		{
			String Key = Key(Unit, Object.GetObjectName());
			cPatchFlags Blocked = mEntries.get(Key);
			if (Blocked == null)
			{
				continue;
			}
			if (Object.GetPatchFlags().GetPatchFlags().isEmpty())
			{
				// The leaf holds the whole object, so the entry goes even if it was partial.
				mEntries.remove(Key);
				continue;
			}
			if (Blocked.GetPatchFlags().isEmpty())
			{
				// The whole object was blocked: all its parts but these stay blocked.
				Blocked = new cPatchFlags(Object.GetPatchFlags().GetPatchFlags());
				Blocked.InvertFlags();
				mEntries.put(Key, Blocked);
			}
			else
			{
				Blocked.RemoveFlags(Object.GetPatchFlags());
			}
			// An entry with no parts left is removed rather than kept, since an empty flag list
			// would read as the whole object blocked.
			if (Blocked.IsClear())
			{
				mEntries.remove(Key);
			}
		}
		if (SaveFilter)
		{
			SaveFilterToXML();
		}
	}

	/**
	 * Applies the filter to a scene being copied: the records of Incoming are taken except for
	 * the blocked objects, whose records in Existing (the scene being overwritten) are kept. A
	 * partly blocked object is taken from Incoming without its blocked parts.
	 * @param PatchIntermediate the unit the scene belongs to
	 */
	public synchronized cPatch ApplyFilter(cPatchIntermediate PatchIntermediate, cPatch Incoming, cPatch Existing)
	{
		// Without a unit nothing is filtered.
		if (PatchIntermediate == null)
		{
			return Incoming;
		}
		String Unit = Unit(PatchIntermediate);
		ArrayList<int[]> Records = new ArrayList<int[]>();
		for (int[] Record : Incoming.GetRecords())
		{
			cPatchFlags Blocked = mEntries.get(Key(Unit, cPatch.GetRecordObjectName(Record)));
			if (Blocked == null)
			{
				Records.add(Record);
			}
			else if (!Blocked.GetPatchFlags().isEmpty())
			{
				cPatchFlags Kept = cPatch.GetRecordFlags(Record);
				// A record with no flags holds the whole object, so it keeps every part but the
				// blocked ones.
				if (Kept.GetPatchFlags().isEmpty())
				{
					Kept = new cPatchFlags(Blocked.GetPatchFlags());
					Kept.InvertFlags();
				}
				else
				{
					Kept.RemoveFlags(Blocked);
				}
				// A record left with no parts is dropped.
				if (!Kept.IsClear())
				{
					Records.add(cPatch.SetRecordFlags(Record, Kept));
				}
			}
		}
		// Only wholly blocked objects come from Existing; Existing's record of a partly blocked
		// object is not kept.
		for (int[] Record : Existing.GetRecords())
		{
			cPatchFlags Blocked = mEntries.get(Key(Unit, cPatch.GetRecordObjectName(Record)));
			if (Blocked != null && Blocked.GetPatchFlags().isEmpty())
			{
				Records.add(Record);
			}
		}
		return cPatch.FromRecords(Records);
	}
}
