package com.galderex.ilive;

import com.galderex.debugerrortrace.cTestTraceManager;
import com.galderex.debugerrortrace.iTraceManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * A live manager for tests of the scene, library and profile classes: a session with no units
 * and no network. It answers empty lists, false, 0 and null, and gives a trace manager that
 * prints nothing.
 */
final class cTestLiveManager
{
	final iLiveManager<?> mLiveManager;

	cTestLiveManager()
	{
		final iTraceManager TraceManager = new cTestTraceManager();
		// Answers by return type rather than method name, so any iLiveManager method gets a
		// default. A null for a primitive return would throw when the proxy unboxes it.
		mLiveManager = (iLiveManager<?>)Proxy.newProxyInstance(iLiveManager.class.getClassLoader(), new Class<?>[] { iLiveManager.class }, (Self, Method, Args) ->
		{
			if (Method.getDeclaringClass() == Object.class)
			{
				// equals is by identity and hashCode is 0, so the proxy can sit in hashed
				// collections.
				return Method.getName().equals("equals") ? Self == Args[0] : Method.getName().equals("hashCode") ? 0 : "test live manager";
			}
			Class<?> Type = Method.getReturnType();
			if (Type == iTraceManager.class)
			{
				return TraceManager;
			}
			if (Type == boolean.class)
			{
				return Boolean.FALSE;
			}
			if (Type == int.class)
			{
				return 0;
			}
			if (Type == String.class)
			{
				return "";
			}
			// Only an exact ArrayList return type gets a list; a List or other collection type
			// gets null.
			if (Type == ArrayList.class)
			{
				// A new list each call, so callers that add to it share nothing.
				return new ArrayList<Object>();
			}
			if (Type == Iterator.class)
			{
				return Collections.emptyIterator();
			}
			return null;
		});
	}
}
