package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertNotNull;

import com.galderex.mixerstandin.cMixerStandIn;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;

/**
 * For tests of the setup and status windows: finding a window's parts as the user sees them, and
 * a control the window keeps to itself.
 */
final class cTestFind
{
	private cTestFind()
	{
	}

	/** @return the first component of the class Type in Root (Root itself included), or null */
	static <T> T Find(Component Root, Class<T> Type)
	{
		if (Type.isInstance(Root))
		{
			return Type.cast(Root);
		}
		if (Root instanceof Container)
		{
			for (Component Child : ((Container)Root).getComponents())
			{
				T Found = Find(Child, Type);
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
		if (Root instanceof AbstractButton && Text.equals(((AbstractButton)Root).getText()) && Root.isShowing())
		{
			return (AbstractButton)Root;
		}
		if (Root instanceof Container)
		{
			for (Component Child : ((Container)Root).getComponents())
			{
				AbstractButton Found = Button(Child, Text);
				if (Found != null)
				{
					return Found;
				}
			}
		}
		return null;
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

	/** @return the value the stand-in holds on Parameter of its object ObjectName, or null */
	static byte[] StandInValue(cMixerStandIn StandIn, String ObjectName, int Parameter)
	{
		byte[] State = StandIn.GetObject(ObjectName).GetState();
		for (int Offset = 0; Offset + 4 <= State.length;)
		{
			int Stored = ((State[Offset] & 0xFF) << 8) | (State[Offset + 1] & 0xFF);
			int Length = ((State[Offset + 2] & 0xFF) << 8) | (State[Offset + 3] & 0xFF);
			if (Stored == Parameter)
			{
				return Arrays.copyOfRange(State, Offset + 4, Offset + 4 + Length);
			}
			Offset += 4 + Length;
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
