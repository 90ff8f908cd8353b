package com.galderex.common;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Helpers for the program's XML documents.
 */
public class cXMLUtilityMethods
{
	/**
	 * Finds a node by a path of element names each led by '$', such as "$Show$MixConfiguration":
	 * the first element of the first name anywhere in the document, then the first element of
	 * each next name inside the one found before. Returns null when a name is not found.
	 */
	public static Node GetNode(Node Document, String Path)
	{
		Node Current = Document;
		for (String Name : Path.split("\\$"))
		{
			// The leading '$' leaves an empty first name, and "$$" leaves one in the middle; both
			// are skipped. A path of no names returns Document.
			if (Name.isEmpty())
				continue;
			// Each search starts at the element found before, so a later name may sit at any depth
			// below it.
			Current = FindFirstElement(Current, Name);
			if (Current == null)
				return null;
		}
		return Current;
	}

	/** The first element named Name below Parent, in document order. */
	private static Node FindFirstElement(Node Parent, String Name)
	{
		NodeList Children = Parent.getChildNodes();
		for (int i = 0; i < Children.getLength(); i++)
		{
			Node Child = Children.item(i);
			if (Child.getNodeType() != Node.ELEMENT_NODE)
				continue;
			if (Child.getNodeName().equals(Name))
				return Child;
			// Depth first: a descendant of an earlier child wins over a later sibling. Parent
			// itself is never matched.
			Node Found = FindFirstElement(Child, Name);
			if (Found != null)
				return Found;
		}
		return null;
	}
}
