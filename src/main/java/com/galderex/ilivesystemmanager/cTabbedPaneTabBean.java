/*
 * Holds one user strip tab's number, name and channel beans, and writes them to or reads them from
 * an XML DOM. Archive builds a UserStripTab element with Name and Number children, passes that
 * element to each channel bean's own Archive, then attaches it to the given parent. Restore reads
 * Name and Number back from a node and rebuilds the channels from its direct child elements named
 * "ChannelBean". BEAN_PDH repeats the channel bean's persistence delegate helpers, copied in a
 * static block when the class loads.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.cXMLFileManager;

import java.io.Serializable;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class cTabbedPaneTabBean implements Serializable
{
	private static final String USER_STRIP_TAB					= "UserStripTab";
	private static final String TAB_NAME						= "Name";
	private static final String TAB_NUMBER						= "Number";
	
	/**
	 * Sized to match cChannelBean.BEAN_PDH; the static block below copies each entry across in the
	 * same order.
	 */
	public static final cUtilityMethods.cPersistenceDelegateHelper[] BEAN_PDH =
		new cUtilityMethods.cPersistenceDelegateHelper[cChannelBean.BEAN_PDH.length];
	
	private int mTabNumber;
	private String mTabName;
	private cChannelBean[] mChannels;

	static
	{
		for(int i = 0; i < cChannelBean.BEAN_PDH.length;i++)
		{
			BEAN_PDH[i] = cChannelBean.BEAN_PDH[i];
		}
	}
	
	/**
	 * Zero-length channel array rather than null, so Archive's loop runs no times on a default
	 * bean.
	 */
	public cTabbedPaneTabBean()
	{
		mTabNumber = 0;
		mTabName = "";
		mChannels = new cChannelBean[0];
	}
	
	/**
	 * Keeps the caller's array reference, so later changes the caller makes to that array show up
	 * here.
	 */
	public cTabbedPaneTabBean(int TabNumber,
							String TabName,
							cChannelBean[] Channels)
	{
		mTabNumber = TabNumber;
		mTabName = TabName;
		mChannels = Channels;
	}

	public int getTabNumber()
	{
		return mTabNumber;
	}

	public void setTabNumber(int TabNumber)
	{
		this.mTabNumber = TabNumber;
	}

	public String getTabName()
	{
		return mTabName;
	}

	public void setTabName(String TabName)
	{
		this.mTabName = TabName;
	}

	public cChannelBean[] getChannels()
	{
		return mChannels;
	}

	public void setChannels(cChannelBean[] Channels)
	{
		this.mChannels = Channels;
	}
	
	public void Archive(cXMLFileManager	XMLFileManager,
				        Node			UserStripsSourceElement)
	{
		Node IndividualTabbedPaneTabElement =
			XMLFileManager.GetDocument().createElement(USER_STRIP_TAB);
		Node TabNameElement =
			XMLFileManager.GetDocument().createElement(TAB_NAME);
		Node TabNumberElement =
			XMLFileManager.GetDocument().createElement(TAB_NUMBER);
		
		TabNameElement.appendChild(
				XMLFileManager.GetDocument().createTextNode(
										mTabName));
		TabNumberElement.appendChild(
				XMLFileManager.GetDocument().createTextNode(
										String.valueOf(mTabNumber)));
		IndividualTabbedPaneTabElement.appendChild(TabNameElement);
		IndividualTabbedPaneTabElement.appendChild(TabNumberElement);
		for(cChannelBean ChannelBean : mChannels)
		{
			ChannelBean.Archive(XMLFileManager,IndividualTabbedPaneTabElement);
		}
		// The tab element is attached only after its name, number and channel children are built.
		UserStripsSourceElement.appendChild(IndividualTabbedPaneTabElement);
	}
	
	public void Restore(Node	UserStripsNode)
	{
		setTabName(cUtilityMethods.GetNodeValueFromInsideParent(UserStripsNode, TAB_NAME));
		// Number text "3" gives tab number 3; text that is not an integer makes parseInt throw
		// NumberFormatException.
		setTabNumber(Integer.parseInt(
							cUtilityMethods.GetNodeValueFromInsideParent(
													UserStripsNode,
													TAB_NUMBER)));
		// Only direct children are scanned; the type check skips text nodes and the name check
		// skips the Name and Number elements.
		NodeList NodeListOfChannelBeans = UserStripsNode.getChildNodes();
		Vector<cChannelBean>
			NewChannels = new Vector<cChannelBean>();
		for(int i = 0; i < NodeListOfChannelBeans.getLength(); i++)
		{
			if((NodeListOfChannelBeans.item(i).getNodeType() ==
				Node.ELEMENT_NODE) &&
				NodeListOfChannelBeans.item(i).getNodeName().equals("ChannelBean"))
			{
				cChannelBean NewChannel = new cChannelBean();
				NewChannel.Restore(NodeListOfChannelBeans.item(i));
				NewChannels.add(NewChannel);
			}
		}
		
		// The zero-length array only fixes the result type; with no ChannelBean children the tab
		// ends up with an empty channel array.
		cChannelBean[] EmptyTypeArray = new cChannelBean[0];
		setChannels(NewChannels.toArray(EmptyTypeArray));
	}
}
