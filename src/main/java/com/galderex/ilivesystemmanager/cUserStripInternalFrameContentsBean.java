/*
 * Holds the user strip frame's tabs as an array of cTabbedPaneTabBean and converts them to and
 * from XML. Archive has each tab write itself under a given parent node, in array order. Restore
 * replaces the whole array with one new tab per element child of a node. A no-argument
 * constructor, a getter and setter pair, and Serializable give it a JavaBean shape, with delegate
 * helpers taken from cTabbedPaneTabBean.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.cXMLFileManager;

import java.io.Serializable;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class cUserStripInternalFrameContentsBean implements Serializable
{
    ////////////////////////////////////////////////////////////
    // BEGIN : Persistence Delegate Info 
    ////////////////////////////////////////////////////////////
    public static final cUtilityMethods.cPersistenceDelegateHelper[] BEAN_PDH;
    static
    {
	// The array is copied element by element, so this class gets its own array holding the same
	// helper objects as cTabbedPaneTabBean.BEAN_PDH.
	BEAN_PDH = new cUtilityMethods.cPersistenceDelegateHelper[cTabbedPaneTabBean.BEAN_PDH.length];
	for(int i = 0; i < cTabbedPaneTabBean.BEAN_PDH.length; i++)
	{
		BEAN_PDH[i] = cTabbedPaneTabBean.BEAN_PDH[i];
	}
    }
    ////////////////////////////////////////////////////////////
    // END : Persistence Delegate Info 
    ////////////////////////////////////////////////////////////

    public cUserStripInternalFrameContentsBean()
    {
        // Starts with an empty array rather than null, so Archive on a new bean writes nothing
        // instead of failing.
        mTabs = new cTabbedPaneTabBean[0];
    }
    
    public cUserStripInternalFrameContentsBean(cTabbedPaneTabBean[] Tabs)
    {
        // Stores the given array itself, so later changes to that array show up in this bean.
        mTabs = Tabs;
    }

    public cTabbedPaneTabBean[] getTabs()
    {
        return mTabs;
    }

    public void setTabs(cTabbedPaneTabBean[] Tabs)
    {
        mTabs = Tabs;
    }

    public void Archive(cXMLFileManager XMLFileManager, Node UserStripsSourceElement)
    {
        for(int i = 0; i < mTabs.length; i++)
        {
            mTabs[i].Archive(XMLFileManager, UserStripsSourceElement);
        }
    }

    public void Restore(Node UserStripsNode)
    {
        Vector<cTabbedPaneTabBean> NewTabs = new Vector<cTabbedPaneTabBean>();
        NodeList NodeListOfUserStripTabs = UserStripsNode.getChildNodes();
        for(int i=0; i < NodeListOfUserStripTabs.getLength(); i++)
        {
            // Only element children become tabs, and text nodes such as whitespace between tags
            // are skipped. For example, children text, tab, text, tab give two tabs.
            if(NodeListOfUserStripTabs.item(i).getNodeType() == Node.ELEMENT_NODE)
            {
                Node IndividualTab = NodeListOfUserStripTabs.item(i);
                cTabbedPaneTabBean NewTabbedPaneTabBean = new cTabbedPaneTabBean();
                NewTabbedPaneTabBean.Restore(IndividualTab);
                NewTabs.add(NewTabbedPaneTabBean);
            }
        }

        cTabbedPaneTabBean[] EmptyTypeArray = new cTabbedPaneTabBean[0];
        // The old tabs are replaced, not merged. A node with no element children leaves an empty
        // array.
        setTabs(NewTabs.toArray(EmptyTypeArray));
    }
    
    // Tabs
    private cTabbedPaneTabBean[] mTabs;
}
