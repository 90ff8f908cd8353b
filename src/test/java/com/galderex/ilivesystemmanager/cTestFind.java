package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * For tests of the windows: finding a window's parts as the user sees them, and a control the
 * window keeps to itself.
 */
final class cTestFind
{
	private cTestFind()
	{
	}

	/** @return the first component of the class Type in Root (Root itself included), or null */
	static <T> T Find(Component Root, Class<T> Type)
	{
		return Find(Root, Type, Item -> true);
	}

	/** @return the first component of the class Type in Root (Root itself included) that Match accepts, or null */
	static <T> T Find(Component Root, Class<T> Type, Predicate<T> Match)
	{
		if (Type.isInstance(Root) && Match.test(Type.cast(Root)))
		{
			return Type.cast(Root);
		}
		if (Root instanceof Container)
		{
			for (Component Child : ((Container)Root).getComponents())
			{
				T Found = Find(Child, Type, Match);
				if (Found != null)
				{
					return Found;
				}
			}
		}
		return null;
	}

	/** @return the showing button with the text Text in Root, or null */
	static AbstractButton Button(Component Root, String Text)
	{
		return Find(Root, AbstractButton.class, Button -> Text.equals(Button.getText()) && Button.isShowing());
	}

	/** @return the user objects of Tree's nodes, depth first, read on the event thread */
	static List<Object> TreeObjects(JTree Tree)
	{
		try
		{
			return cTestSession.OnEDT(() ->
			{
				List<Object> Objects = new ArrayList<Object>();
				Enumeration<?> Nodes = ((DefaultMutableTreeNode)Tree.getModel().getRoot()).depthFirstEnumeration();
				while (Nodes.hasMoreElements())
				{
					Objects.add(((DefaultMutableTreeNode)Nodes.nextElement()).getUserObject());
				}
				return Objects;
			});
		}
		catch (Exception Ex)
		{
			throw new AssertionError(Ex);
		}
	}

	/** @return the value of the field Name of Owner (or of a class it extends) */
	static Object Member(Object Owner, String Name) throws ReflectiveOperationException
	{
		for (Class<?> Type = Owner.getClass(); Type != null; Type = Type.getSuperclass())
		{
			try
			{
				Field Member = Type.getDeclaredField(Name);
				Member.setAccessible(true);
				return Member.get(Owner);
			}
			catch (NoSuchFieldException Ex)
			{
				// look in the class it extends
			}
		}
		throw new NoSuchFieldException(Name);
	}

	/** @return the file chooser now shown in a dialog, or null */
	static JFileChooser ShownFileChooser()
	{
		for (Window Each : Window.getWindows())
		{
			JFileChooser Chooser = Each.isShowing() ? Find(Each, JFileChooser.class) : null;
			if (Chooser != null)
			{
				return Chooser;
			}
		}
		return null;
	}

	/** Clicks the showing button with the text Text in Root, on the event thread. */
	static void Click(Component Root, String Text) throws Exception
	{
		cTestSession.OnEDT(() ->
		{
			AbstractButton Found = Button(Root, Text);
			assertNotNull("a button \"" + Text + "\"", Found);
			Found.doClick();
			return null;
		});
	}
}
