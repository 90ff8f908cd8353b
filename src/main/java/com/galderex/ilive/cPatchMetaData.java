package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The name and description of one scene (patch). In a message they are two strings, each ended
 * by a 0 byte; in a show file a PatchMetaData element holding PatchName and PatchDescription.
 */
public class cPatchMetaData
{
	public static final String DEFAULT_PATCH_NAME = "No Name";

	public String mPatchName = DEFAULT_PATCH_NAME;
	public String mPatchDescription = "";

	public void Copy(cPatchMetaData Other)
	{
		mPatchName = Other.mPatchName;
		mPatchDescription = Other.mPatchDescription;
	}

	/**
	 * @return the bytes AddToMessage writes
	 */
	public int GetSizeOfPatchMetaDataInMessage()
	{
		// The + 1 after each string counts its ending 0 byte. Name "Kick" with an empty
		// description takes 4 + 1 + 0 + 1 = 6.
		return Name().length() + 1 + Description().length() + 1;
	}

	/**
	 * Writes the name and description at Offset.
	 * @return the offset after them
	 */
	public int AddToMessage(cAHNetMessage Message, int Offset)
	{
		Message.SetDataBufferAsString(Name(), Offset);
		// This has to step the offset the same way GetFromMessage does, or the description lands
		// where the reader does not look for it.
		Offset += Name().length() + 1;
		Message.SetDataBufferAsString(Description(), Offset);
		return Offset + Description().length() + 1;
	}

	/**
	 * Reads the name and description at Offset.
	 * @return the offset after them
	 */
	public int GetFromMessage(cAHNetMessage Message, int Offset)
	{
		mPatchName = Message.GetDataBufferAsString(Offset);
		Offset += mPatchName.length() + 1;
		mPatchDescription = Message.GetDataBufferAsString(Offset);
		return Offset + mPatchDescription.length() + 1;
	}

	/**
	 * Adds a PatchMetaData element for this patch to Parent.
	 */
	public void Archive(cXMLFileManager XMLFileManager, Node Parent)
	{
		Node Element = XMLFileManager.GetDocument().createElement("PatchMetaData");
		Node NameElement = XMLFileManager.GetDocument().createElement("PatchName");
		NameElement.setTextContent(Name());
		Node DescriptionElement = XMLFileManager.GetDocument().createElement("PatchDescription");
		DescriptionElement.setTextContent(Description());
		Element.appendChild(NameElement);
		Element.appendChild(DescriptionElement);
		Parent.appendChild(Element);
	}

	/**
	 * Reads the name and description from a PatchMetaData element.
	 */
	public void Restore(Node PatchMetaDataNode)
	{
		NodeList Children = PatchMetaDataNode.getChildNodes();
		for (int i = 0; i < Children.getLength(); i++)
		{
			// A missing element leaves the current value in place, a repeated one leaves the last,
			// and other child nodes are passed over.
			if ("PatchName".equals(Children.item(i).getNodeName()))
			{
				mPatchName = Children.item(i).getTextContent();
			}
			else if ("PatchDescription".equals(Children.item(i).getNodeName()))
			{
				mPatchDescription = Children.item(i).getTextContent();
			}
		}
	}

	private String Name()
	{
		// A null name is written as an empty string, so sizing, writing and archiving do not fail
		// on null.
		return mPatchName == null ? "" : mPatchName;
	}

	private String Description()
	{
		return mPatchDescription == null ? "" : mPatchDescription;
	}

	@Override
	public String toString()
	{
		return Name();
	}
}
