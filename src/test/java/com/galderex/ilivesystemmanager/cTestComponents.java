package com.galderex.ilivesystemmanager;

import java.awt.Component;
import java.awt.Container;
import java.util.function.Predicate;

/**
 * For tests: finds a control inside a window, as a user finds it on screen.
 */
final class cTestComponents
{
	private cTestComponents()
	{
	}

	/** @return the first component of Type under Parent that Match accepts, or null */
	static <T> T Find(Container Parent, Class<T> Type, Predicate<T> Match)
	{
		for (Component Child : Parent.getComponents())
		{
			if (Type.isInstance(Child) && Match.test(Type.cast(Child)))
			{
				return Type.cast(Child);
			}
			T Found = (Child instanceof Container) ? Find((Container)Child, Type, Match) : null;
			if (Found != null)
			{
				return Found;
			}
		}
		return null;
	}
}
