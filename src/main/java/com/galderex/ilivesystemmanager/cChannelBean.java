/*
 * Holds one channel strip's type, per-type number and stereo flag, and writes them to or reads
 * them from a small XML subtree. Archive adds a ChannelBean element with three text children under
 * a parent the caller supplies, and Restore reads the same three children back by tag name. Both
 * directions share the tag constants, so renaming one stops older files from restoring. The strip
 * type is stored as its enum ordinal, not its name.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cXMLFileManager;

import java.io.Serializable;

import org.w3c.dom.Node;

/**
 * Object that represents a channel strip; archived to and restored from XML.
 */
public class cChannelBean implements Serializable
{
	//   Persistence delegate for serialisable enum types
	public static final cUtilityMethods.cPersistenceDelegateHelper[] BEAN_PDH = 
    {new cUtilityMethods.cPersistenceDelegateHelper(cMixConfigurationSettings.eChannelStripType.class,new cUtilityMethods.cEnumDelegate())}; 

	private static final String CHANNEL_STRIP_TYPE = "ChannelStripType";
	private static final String CHANNEL_STRIP_NUMBER = "ChannelStripTypeNumber";
	private static final String STEREO = "Stereo";

	private cMixConfigurationSettings.eChannelStripType mChannelType;
	/**
	 * Number of the strip within its type; no range is checked here, and 0 is the default for an
	 * unused strip.
	 */
	private int mChannelStripTypeNumber;
	private boolean mStereo;
	public static final String CHANNEL_BEAN_ROOT = "ChannelBean";
	//Default constructor creates an unused channel strip
	public cChannelBean()
	{
		mChannelType = cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL;
		mChannelStripTypeNumber = 0;
		mStereo = false;
	}
	
	public cChannelBean(cMixConfigurationSettings.eChannelStripType ChannelType, int ChannelStripTypeNumber, boolean Stereo)
	{
		mChannelType = ChannelType;
		mChannelStripTypeNumber = ChannelStripTypeNumber;
		mStereo = Stereo;
	}
	
	public cMixConfigurationSettings.eChannelStripType getChannelType()
	{
	    return mChannelType;
	}

	public void setChannelType(cMixConfigurationSettings.eChannelStripType Type)
	{
	    mChannelType = Type;
	}

	public int getChannelStripTypeNumber()
	{
	    return mChannelStripTypeNumber;
	}

	public void setChannelStripTypeNumber(int ChannelStripTypeNumber)
	{
	    mChannelStripTypeNumber = ChannelStripTypeNumber;
	}

	public boolean getStereo()
	{
	    return mStereo;
	}

	public void setStereo(boolean Stereo)
	{
	    mStereo = Stereo;
	}

	public void Archive(cXMLFileManager XMLFileManager, Node UserStripsSourceElement)
	{
		Node RootChannelBeanElement = XMLFileManager.GetDocument().createElement(CHANNEL_BEAN_ROOT);
       	Node ChannelStripTypeElement = XMLFileManager.GetDocument().createElement(CHANNEL_STRIP_TYPE);
       	Node ChannelStripTypeNumberElement = XMLFileManager.GetDocument().createElement(CHANNEL_STRIP_NUMBER);
       	Node StereoElement = XMLFileManager.GetDocument().createElement(STEREO);
       	
		// Writes the ordinal, so a type that is the third enum constant is stored as the text 2; a
		// null type throws NullPointerException here.
		ChannelStripTypeElement.appendChild(
				XMLFileManager.GetDocument().createTextNode(String.valueOf(this.mChannelType.ordinal())));
       	
		ChannelStripTypeNumberElement.appendChild(
				XMLFileManager.GetDocument().createTextNode(String.valueOf(this.mChannelStripTypeNumber)));
       	
		// String.valueOf on a boolean gives the text true or false, which Restore reads back with
		// Boolean.parseBoolean.
		StereoElement.appendChild(
				XMLFileManager.GetDocument().createTextNode(String.valueOf(this.mStereo)));
				
		RootChannelBeanElement.appendChild(ChannelStripTypeElement);
		RootChannelBeanElement.appendChild(ChannelStripTypeNumberElement);
		RootChannelBeanElement.appendChild(StereoElement);
		// The bean element is attached last, after its three children are in place; calling
		// Archive twice on one parent adds two ChannelBean subtrees.
		UserStripsSourceElement.appendChild(RootChannelBeanElement);
	}
	
	/**
	 * Expects an element shaped as Archive writes it. A stored ordinal outside the enum's range
	 * throws ArrayIndexOutOfBoundsException, non-numeric text throws NumberFormatException, and
	 * reordering the enum constants changes which type an old file restores to.
	 */
	public void Restore(Node ChannelBeanRoot)
	{
		// set the embedded ChannelBean properties from XML
		this.setChannelType(cMixConfigurationSettings.eChannelStripType.values()[Integer.parseInt(cUtilityMethods.GetNodeValueFromInsideParent(ChannelBeanRoot, CHANNEL_STRIP_TYPE))]);
		this.setChannelStripTypeNumber(Integer.parseInt(cUtilityMethods.GetNodeValueFromInsideParent(ChannelBeanRoot, CHANNEL_STRIP_NUMBER)));
		// Any text other than true, ignoring case, restores as false.
		this.setStereo(Boolean.parseBoolean(cUtilityMethods.GetNodeValueFromInsideParent(ChannelBeanRoot, STEREO)));
	}	
}
