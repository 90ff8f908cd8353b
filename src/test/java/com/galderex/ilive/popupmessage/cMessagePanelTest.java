/*
 * Tests the buttons cMessagePanel builds for each message type. Each panel is built on the Swing
 * event thread with a proxy live manager that supplies only a font manager. Its buttons are found
 * by walking the component tree and clicked in turn. Their texts and the return flags a recording
 * parent receives are then compared with what each type should give. A second test builds a panel
 * with no parent and checks that its callback receives the panel and the flag.
 */
package com.galderex.ilive.popupmessage;

import static org.junit.Assert.assertEquals;

import com.galderex.gui.cFontManager;
import com.galderex.gui.iDirectPopupMessageParent;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.popupmessage.cMessagePanel.eMessageChoice;
import com.galderex.ilive.popupmessage.cMessagePanel.eMessageIcon;
import com.galderex.ilive.popupmessage.cMessagePanel.eMessageType;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A message's buttons, by message type, close it through its parent with their return flags.
 */
public class cMessagePanelTest
{
	/** A parent that records how its messages were closed. */
	private static class cRecordingParent implements iDirectPopupMessageParent
	{
		/**
		 * One entry per close through the two-argument call, in click order.
		 */
		final List<Integer> mReturnFlags = new ArrayList<Integer>();
		iPopupMessage mClosedMessage;

		/**
		 * Only this overload records anything; the other interface methods give fixed answers.
		 */
		@Override public void CloseCurrentPopupMessage(iPopupMessage Message, int ReturnFlag)
		{
			mClosedMessage = Message;
			mReturnFlags.add(ReturnFlag);
		}

		@Override public boolean DisplayThisMessage(iPopupMessage Message) { return true; }
		@Override public boolean DisplayThisMessage(iPopupMessage Message, iDirectPopupMessageParent Parent) { return true; }
		@Override public void CloseCurrentPopupMessage(iPopupMessage Message) { }
		@Override public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag) { }
		@Override public boolean ArePopupsActive() { return false; }
		@Override public void AboutToHidePopups(eAboutToHideOptions Options) { }
	}

	/**
	 * Built once with null and shared by every panel the tests create.
	 */
	private static final cFontManager FONT_MANAGER = new cFontManager(null);

	/** A session that gives the message panel what it asks for: fonts (and no trace manager). */
	private static iLiveManager<?> LiveManager()
	{
		// Every method other than GetFontManager returns null, so the panel gets no trace manager.
		return (iLiveManager<?>) Proxy.newProxyInstance(cMessagePanelTest.class.getClassLoader(), new Class<?>[] { iLiveManager.class },
				(Target, Method, Args) -> Method.getName().equals("GetFontManager") ? FONT_MANAGER : null);
	}

	/**
	 * Depth first in component order, so buttons are listed in layout order; a found JButton is
	 * not searched inside.
	 */
	private static void CollectButtons(Container Parent, List<JButton> Buttons)
	{
		for (Component Child : Parent.getComponents())
		{
			if (Child instanceof JButton)
				Buttons.add((JButton) Child);
			else if (Child instanceof Container)
				CollectButtons((Container) Child, Buttons);
		}
	}

	/**
	 * Builds a message, presses each of its buttons in turn and checks their texts and that each
	 * closed the message through the parent with its flag.
	 */
	private static void CheckButtons(final eMessageType Type, final String[] Options, String[] ExpectedTexts, Integer[] ExpectedFlags) throws Exception
	{
		final cRecordingParent Parent = new cRecordingParent();
		final List<String> Texts = new ArrayList<String>();
		// A one-element array lets the event-thread lambda hand the panel back, since captured
		// locals must be effectively final.
		final cMessagePanel[] Message = new cMessagePanel[1];
		// invokeAndWait returns only after the panel is built and every button clicked, so the
		// assertions below see all the clicks.
		SwingUtilities.invokeAndWait(() ->
		{
			// With no options, the fixed-type constructor is used with two lines of text;
			// otherwise the given option strings become the buttons.
			Message[0] = (Options == null)
					? new cMessagePanel(Parent, "Title", "Line 1\nLine 2", Type, eMessageIcon.QUESTION_ICON, LiveManager())
					: new cMessagePanel(Parent, "Title", "", Type, eMessageIcon.QUESTION_ICON, Options, LiveManager());
			List<JButton> Buttons = new ArrayList<JButton>();
			CollectButtons(Message[0], Buttons);
			for (JButton Button : Buttons)
			{
				Texts.add(Button.getText());
				// Clicking continues after the first button closes the message, so every button's
				// flag is recorded.
				Button.doClick();
			}
		});
		assertEquals(Type.toString(), Arrays.asList(ExpectedTexts), Texts);
		assertEquals(Type.toString(), Arrays.asList(ExpectedFlags), Parent.mReturnFlags);
		// An EMPTY_MESSAGE has no buttons, so nothing is closed and mClosedMessage stays null.
		if (ExpectedFlags.length > 0)
			assertEquals(Message[0], Parent.mClosedMessage);
	}

	@Test
	public void EachMessageTypesButtonsReturnTheirFlags() throws Exception
	{
		CheckButtons(eMessageType.OK_MESSAGE, null, new String[] { "OK" }, new Integer[] { 0 });
		CheckButtons(eMessageType.OK_CANCEL_MESSAGE, null, new String[] { "OK", "Cancel" }, new Integer[] { 0, 1 });
		// Yes, No and Cancel return their eMessageChoice ordinals, while OK and Apply return 0 and
		// Cancel beside them returns 1.
		CheckButtons(eMessageType.YES_NO_MESSAGE, null, new String[] { "Yes", "No" }, new Integer[] { eMessageChoice.YES.ordinal(), eMessageChoice.NO.ordinal() });
		CheckButtons(eMessageType.YES_NO_CANCEL_MESSAGE, null, new String[] { "Yes", "No", "Cancel" },
				new Integer[] { eMessageChoice.YES.ordinal(), eMessageChoice.NO.ordinal(), eMessageChoice.CANCEL.ordinal() });
		CheckButtons(eMessageType.APPLY_CANCEL_MESSAGE, null, new String[] { "Apply", "Cancel" }, new Integer[] { 0, 1 });
		CheckButtons(eMessageType.EMPTY_MESSAGE, null, new String[0], new Integer[0]);
		// Custom buttons return their index in the options: 0 to 3 here.
		CheckButtons(eMessageType.CUSTOM_MESSAGE, new String[] { "Yes", "Yes to All", "No", "Cancel" },
				new String[] { "Yes", "Yes to All", "No", "Cancel" }, new Integer[] { 0, 1, 2, 3 });
	}

	@Test
	public void AMessageWithoutParentRunsItsCallBackWithTheFlag() throws Exception
	{
		final List<Object> Parameters = new ArrayList<Object>();
		final cMessagePanel[] Message = new cMessagePanel[1];
		SwingUtilities.invokeAndWait(() ->
		{
			// No parent, so the close can only reach the test through the callback.
			Message[0] = new cMessagePanel(null, "Device Error", "", eMessageType.OK_CANCEL_MESSAGE, eMessageIcon.ERROR_ICON, LiveManager());
			Message[0].SetCallBack(Arguments ->
			{
				Parameters.addAll(Arrays.asList(Arguments));
				return null;
			});
			List<JButton> Buttons = new ArrayList<JButton>();
			CollectButtons(Message[0], Buttons);
			// The second button of an OK_CANCEL_MESSAGE is Cancel, flag 1.
			Buttons.get(1).doClick();
		});
		// The callback gets the panel first, then the flag.
		assertEquals(Arrays.asList(Message[0], 1), Parameters);
	}
}
