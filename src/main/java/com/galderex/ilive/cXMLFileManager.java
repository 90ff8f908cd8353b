package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;
import com.galderex.common.cXMLUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * An XML file held as a DOM document. Nodes are named by paths of element names each led by '$'
 * ("$Events$EventData"), searched as cXMLUtilityMethods.GetNode does; "$" alone is the root
 * element. A file that does not exist or cannot be read starts as an empty document, and is only
 * written by OutputFile.
 */
public class cXMLFileManager
{
	/** The root element of a document this class creates. */
	private static final String ROOT_ELEMENT_NAME = "Root";

	protected final iTraceManager mTraceManager;
	private String mFileName;
	private Document mDocument;

	public cXMLFileManager(String FileName, iTraceManager TraceManager)
	{
		mTraceManager = TraceManager;
		mFileName = FileName;
		ParseFile();
	}

	/** Takes the text nodes of nothing but white space out of the elements from Element down. */
	private static void RemoveLayout(Node Element)
	{
		// Next is read first because a removed child no longer links to its siblings.
		Node Child = Element.getFirstChild();
		while (Child != null)
		{
			Node Next = Child.getNextSibling();
			if (Child.getNodeType() == Node.ELEMENT_NODE)
			{
				RemoveLayout(Child);
			}
			else if (Child.getNodeType() == Node.TEXT_NODE && Child.getNodeValue().trim().isEmpty() && Element.getChildNodes().getLength() > 1)
			{
				// Blank text is removed only beside other children; an element whose only child is
				// blank text keeps it as its value.
				Element.removeChild(Child);
			}
			Child = Next;
		}
	}

	/**
	 * Reads the file again, or starts an empty document when it cannot be read.
	 */
	public synchronized void ParseFile()
	{
		mDocument = null;
		File XMLFile = new File(mFileName);
		// An empty name, a missing path, a directory or an empty file is not parsed and gives a
		// fresh document.
		if (mFileName.length() > 0 && XMLFile.isFile() && XMLFile.length() > 0)
		{
			try
			{
				mDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(XMLFile);
				// The layout written by OutputFile is dropped, so writing the file again does not
				// add to it.
				RemoveLayout(mDocument.getDocumentElement());
			}
			catch (Exception Ex)
			{
				// An unreadable file is reported and left on disk; only the document in memory
				// starts empty.
				cUtilityMethods.SendTrace("cXMLFileManager: cannot read " + mFileName + ": " + Ex, mTraceManager, true);
			}
		}
		if (mDocument == null)
		{
			try
			{
				mDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
				mDocument.appendChild(mDocument.createElement(ROOT_ELEMENT_NAME));
			}
			catch (Exception Ex)
			{
				// Thrown rather than leaving mDocument null, which every other method reads
				// without a check.
				throw new IllegalStateException("No XML document builder", Ex);
			}
		}
	}

	/**
	 * Changes the file this manager reads and writes; a new name is read at once.
	 * @return true when the name changed (and the new file was read), false when it is the same
	 */
	public synchronized boolean SetFileName(String FileName)
	{
		// The same name does not reread the file; call ParseFile for that.
		if (FileName.equals(mFileName))
		{
			return false;
		}
		mFileName = FileName;
		ParseFile();
		return true;
	}

	public synchronized String GetFileName()
	{
		return mFileName;
	}

	/**
	 * This is the live document: edits through it are written by OutputFile but are not covered by
	 * this object's lock.
	 */
	public synchronized Document GetDocument()
	{
		return mDocument;
	}

	/**
	 * @return the node at Path, or null
	 */
	public synchronized Node GetNode(String Path)
	{
		// "$" names the root element itself.
		if (Path.equals("$"))
		{
			return mDocument.getDocumentElement();
		}
		return cXMLUtilityMethods.GetNode(mDocument, Path);
	}

	/**
	 * @return the text of the node at Path, or null when there is no such node
	 */
	public synchronized String GetNodeValue(String Path)
	{
		Node Found = GetNode(Path);
		return Found == null ? null : Found.getTextContent();
	}

	/**
	 * Appends Child to the node at ParentPath; a missing parent is made under the root.
	 */
	public synchronized void SetNode(String ParentPath, Node Child)
	{
		// Child must be made by this document (GetDocument().createElement or importNode); DOM
		// refuses a node from another document.
		MakePath(ParentPath).appendChild(Child);
	}

	/**
	 * Sets the text of the node at Path, making the missing elements of the path under the root.
	 */
	public synchronized void SetNodeValue(String Path, String Value)
	{
		// setTextContent replaces every child of the node, including child elements.
		MakePath(Path).setTextContent(Value);
	}

	/**
	 * Removes the node at Path (the first one found).
	 */
	public synchronized void RemoveNode(String Path)
	{
		Node Found = GetNode(Path);
		// The root is never removed, since a document keeps exactly one root element.
		if (Found != null && Found.getParentNode() != null && Found != mDocument.getDocumentElement())
		{
			Found.getParentNode().removeChild(Found);
		}
	}

	public void OutputFile()
	{
		OutputFile(false);
	}

	/**
	 * Writes the document to the file.
	 * @param MakeDirectories true to make the file's missing directories first
	 * @return true when the file was written
	 */
	public synchronized boolean OutputFile(boolean MakeDirectories)
	{
		if (mFileName.length() == 0)
		{
			return false;
		}
		File XMLFile = new File(mFileName);
		// Uses the absolute file, so a bare file name still has a parent: the working directory.
		if (MakeDirectories && XMLFile.getAbsoluteFile().getParentFile() != null)
		{
			XMLFile.getAbsoluteFile().getParentFile().mkdirs();
		}
		try
		{
			Transformer Writer = TransformerFactory.newInstance().newTransformer();
			// The indenting adds whitespace text, which ParseFile strips again on reading.
			Writer.setOutputProperty(OutputKeys.INDENT, "yes");
			Writer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			Writer.transform(new DOMSource(mDocument), new StreamResult(XMLFile));
			return true;
		}
		catch (Exception Ex)
		{
			cUtilityMethods.SendTrace("cXMLFileManager: cannot write " + mFileName + ": " + Ex, mTraceManager, true);
			return false;
		}
	}

	/** The node at Path, with the missing elements made: each missing name under the node before. */
	private Node MakePath(String Path)
	{
		Node Current = mDocument.getDocumentElement();
		// "$Events$EventData" splits into "", "Events" and "EventData"; the empty pieces are
		// skipped, including those from "$$".
		for (String Name : Path.split("\\$"))
		{
			if (Name.isEmpty())
			{
				continue;
			}
			// Each name is looked up from the node before, so the path is made one level at a
			// time.
			Node Next = cXMLUtilityMethods.GetNode(Current, "$" + Name);
			if (Next == null)
			{
				Next = mDocument.createElement(Name);
				Current.appendChild(Next);
			}
			Current = Next;
		}
		return Current;
	}
}
