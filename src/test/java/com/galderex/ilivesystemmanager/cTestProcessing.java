package com.galderex.ilivesystemmanager;

import static org.junit.Assert.assertNotNull;

import com.galderex.gui.cJAffineRotary;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

import java.awt.Container;
import java.lang.reflect.Method;

/**
 * For the processing window tests: a strip's processing window opened as its select button opens
 * it, and its controls found by the names they have on the network.
 */
final class cTestProcessing
{
	private cTestProcessing()
	{
	}

	/** @return the processing window of input Channel (from 0), opened from its strip */
	static cTabbedProcessingInternalFrame OpenInput(cTestSession Session, int Channel) throws Exception
	{
		cInputChannelInternalFrame Inputs = Session.GetWindow(cInputChannelInternalFrame.class);
		// The strip list is read on the event thread. A Channel out of range throws there, and
		// OnEDT rethrows it here.
		return Open(Session, cTestSession.OnEDT(() -> Inputs.mChannels.get(Channel)));
	}

	/** @return the processing window of the Number'th (from 0) mix strip of Type, opened from its strip */
	static cTabbedProcessingInternalFrame OpenMix(cTestSession Session, eChannelStripType Type, int Number) throws Exception
	{
		cMixChannelInternalFrame Mixes = Session.GetWindow(cMixChannelInternalFrame.class);
		cChannelBase Strip = cTestSession.OnEDT(() ->
		{
			for (cChannelBase Each : Mixes.mChannels)
			{
				// Matched on the type and the number within that type, not on the place in the
				// list.
				if (Each.GetChannelStripType() == Type && Each.GetChannelStripTypeNumber() == Number)
				{
					return Each;
				}
			}
			return null;
		});
		assertNotNull("a " + Type + " strip " + Number, Strip);
		return Open(Session, Strip);
	}

	private static cTabbedProcessingInternalFrame Open(cTestSession Session, cChannelBase Strip) throws Exception
	{
		cTestSession.OnEDT(() ->
		{
			Strip.mSelButton.doClick();
			return null;
		});
		// GetWindow gives the first processing window on the desktop, so none other should be
		// open. Settle then lets the new window's controls link.
		cTabbedProcessingInternalFrame Frame = Session.GetWindow(cTabbedProcessingInternalFrame.class);
		Session.Settle();
		return Frame;
	}

	/** @return the rotary in Panel whose net object's name ends with NameEnd */
	static cJAffineRotary Rotary(Container Panel, String NameEnd) throws Exception
	{
		// Searched depth-first on the event thread; the first rotary whose name matches wins.
		cJAffineRotary Rotary = cTestSession.OnEDT(() -> cTestFind.Find(Panel, cJAffineRotary.class,
				Each -> Each.getModel().GetAudioObject().GetObjectName().endsWith(NameEnd)));
		assertNotNull("a rotary \"..." + NameEnd + "\"", Rotary);
		return Rotary;
	}

	/** Turns Rotary to Value, as the user's drag does, on the event thread. */
	static void Turn(cJAffineRotary Rotary, int Value) throws Exception
	{
		cTestSession.OnEDT(() ->
		{
			Rotary.getModel().setValue(Value);
			return null;
		});
	}

	/** As Call, for a wait: null when the call fails. */
	static Object Get(Object Owner, String Name, Object... Arguments)
	{
		try
		{
			return Call(Owner, Name, Arguments);
		}
		catch (Exception Ex)
		{
			// Any failure, a method not found or one that throws, gives null, so a wait can keep
			// polling.
			return null;
		}
	}

	/** @return what the method Name (of Owner's class or one it extends) gives for Arguments */
	static Object Call(Object Owner, String Name, Object... Arguments) throws Exception
	{
		for (Class<?> Type = Owner.getClass(); Type != null; Type = Type.getSuperclass())
		{
			for (Method Each : Type.getDeclaredMethods())
			{
				// Matched on name and argument count only. Subclasses are searched first, and
				// among same-count overloads in one class the one getDeclaredMethods lists first
				// is taken, in no set order.
				if (Each.getName().equals(Name) && Each.getParameterCount() == Arguments.length)
				{
					Each.setAccessible(true);
					// An exception thrown by the method comes wrapped in an
					// InvocationTargetException.
					return Each.invoke(Owner, Arguments);
				}
			}
		}
		throw new NoSuchMethodException(Name);
	}
}
