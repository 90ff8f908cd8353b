/*
 * Checks lookup of DOM nodes by a path of element names, each step written after a "$".
 */
package com.galderex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

public class cXMLUtilityMethodsTest
{
	@Test
	public void NodesAreFoundByDollarPath() throws Exception
	{
		String Xml = "<Show><Scenes><Name>a</Name></Scenes><MixConfiguration><Name>b</Name></MixConfiguration></Show>";
		Document D = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(Xml.getBytes(StandardCharsets.UTF_8)));

		// A path may start below the document element: MixConfiguration is found without naming
		// Show first.
		assertEquals("MixConfiguration", cXMLUtilityMethods.GetNode(D, "$MixConfiguration").getNodeName());
		assertEquals("b", cXMLUtilityMethods.GetNode(D, "$MixConfiguration$Name").getTextContent());
		// Name sits under Scenes, not directly under Show, so a step matches any descendant. Of
		// the two Name elements, the first in document order, "a", is returned.
		assertEquals("a", cXMLUtilityMethods.GetNode(D, "$Show$Name").getTextContent());
		// An element that is not in the document gives null.
		assertNull(cXMLUtilityMethods.GetNode(D, "$UserStrips"));
	}
}
