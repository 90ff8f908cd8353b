package com.galderex.ilive.popupmessage;

import com.galderex.common.iCallBack;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iDirectPopupMessageParent;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.iLiveManager;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A pop-up message: a title, an icon, the message text (a line per "\n") and the buttons of its
 * message type. It is shown through its parent's pop-up manager (DisplayThisMessage); a button
 * closes it through the parent (CloseCurrentPopupMessage with the button's return flag), and the
 * parent that showed it is told the flag in ActOnMessageReturn. The return flag is the button's
 * position from the left, from 0: OK, Yes and Apply give 0, No gives 1, and Cancel gives the
 * position it has (1, or 2 after Yes and No); a custom message's buttons give the positions of
 * their options. A message shown straight on a glass pane has no parent and a call back instead,
 * run with the message and the return flag.
 */
public class cMessagePanel extends cJPanelImageBorder implements iPopupMessage
{
	/**
	 * The button sets of the messages.
	 */
	public enum eMessageType
	{
		OK_MESSAGE				("OK"),
		OK_CANCEL_MESSAGE		("OK", "Cancel"),
		YES_NO_MESSAGE			("Yes", "No"),
		YES_NO_CANCEL_MESSAGE	("Yes", "No", "Cancel"),
		APPLY_CANCEL_MESSAGE	("Apply", "Cancel"),
		/** No buttons: the program closes the message (a "please wait"). */
		EMPTY_MESSAGE			(),
		/** The buttons are the options given. */
		CUSTOM_MESSAGE			();

		/**
		 * A button's index in this array is its return flag. The array is empty for EMPTY_MESSAGE
		 * and CUSTOM_MESSAGE.
		 */
		private final String[] mButtonTexts;

		eMessageType(String... ButtonTexts)
		{
			mButtonTexts = ButtonTexts;
		}
	}

	public enum eMessageIcon
	{
		ERROR_ICON			("Error.png"),
		WARNING_ICON		("Warning.png"),
		INFORMATION_ICON	("Information.png"),
		QUESTION_ICON		("Question.png");

		final String mImageName;

		eMessageIcon(String ImageName)
		{
			mImageName = ImageName;
		}
	}

	/**
	 * The return flags of a YES_NO_CANCEL_MESSAGE (and of Yes and No in a YES_NO_MESSAGE): each
	 * choice's ordinal.
	 */
	public enum eMessageChoice
	{
		YES,
		NO,
		CANCEL
	}

	private static final int MINIMUM_WIDTH = 300;
	private static final Dimension MINIMUM_BUTTON_SIZE = new Dimension(80, 28);

	private final iDirectPopupMessageParent mParent;
	private final String mTitle;
	private volatile String mMessage;
	private volatile iCallBack mCallBack;
	private final cFontManager mFontManager;
	private final JPanel mMessageLinesPanel = new JPanel();

	public cMessagePanel(iDirectPopupMessageParent Parent, String Title, String Message, eMessageType Type, eMessageIcon Icon, iLiveManager<?> LiveManager)
	{
		// Uses the type's own button texts, so a CUSTOM_MESSAGE built this way has no buttons.
		this(Parent, Title, Message, Type, Icon, Type.mButtonTexts, LiveManager);
	}

	/**
	 * @param Options the button texts of a CUSTOM_MESSAGE, left to right
	 */
	public cMessagePanel(iDirectPopupMessageParent Parent, String Title, String Message, eMessageType Type, eMessageIcon Icon, String[] Options, iLiveManager<?> LiveManager)
	{
		super(new GridBagLayout(), cPopupMessageImages.GetPopupMessageBorder(LiveManager.GetTraceManager()), null, cMessageIdentity.POPUP_PANEL_INNER_COLOR, null);
		mParent = Parent;
		mTitle = Title;
		mMessage = Message;
		mFontManager = LiveManager.GetFontManager();

		cJLabel TitleLabel = new cJLabel(Title, cMessageIdentity.LABEL_WHITE_MESSAGE_PANEL_TITLE_STYLE, mFontManager);
		Image IconImage = cPopupMessageImages.GetIcon(Icon, LiveManager.GetTraceManager());
		// An icon that cannot be loaded leaves an empty label rather than failing.
		JLabel IconLabel = new JLabel((IconImage != null) ? new ImageIcon(IconImage) : null);

		mMessageLinesPanel.setOpaque(false);
		mMessageLinesPanel.setLayout(new BoxLayout(mMessageLinesPanel, BoxLayout.Y_AXIS));
		FillMessageLines();

		JPanel ButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 8, 0));
		ButtonPanel.setOpaque(false);
		// Null options give no buttons, as with EMPTY_MESSAGE.
		String[] ButtonTexts = (Options != null) ? Options : new String[0];
		for (int i = 0; i < ButtonTexts.length; i++)
		{
			JButton Button = new JButton(ButtonTexts[i]);
			mFontManager.InstallCustomFont(Button, cFontManager.eFontStyle.SWISSC_BOLD_13);
			Button.setFocusable(false);
			Dimension Size = Button.getPreferredSize();
			// Buttons only grow and never shrink. For example, a preferred size of 62x24 becomes
			// 80x28, while 95x30 stays as it is.
			Button.setPreferredSize(new Dimension(Math.max(Size.width, MINIMUM_BUTTON_SIZE.width), Math.max(Size.height, MINIMUM_BUTTON_SIZE.height)));
			// A copy of i for the listener, because the button's position is its return flag.
			final int ReturnFlag = i;
			Button.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					ButtonPressed(ReturnFlag);
				}
			});
			ButtonPanel.add(Button);
		}

		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		// The title spans both the icon column and the text column.
		GBConst.gridwidth = 2;
		GBConst.anchor = GridBagConstraints.WEST;
		GBConst.insets = new Insets(6, 10, 6, 10);
		add(TitleLabel, GBConst);

		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		// The icon is top-aligned with the first line of text.
		GBConst.anchor = GridBagConstraints.NORTH;
		add(IconLabel, GBConst);

		GBConst.gridx = 1;
		// The text column takes any spare width.
		GBConst.weightx = 1;
		GBConst.anchor = GridBagConstraints.WEST;
		add(mMessageLinesPanel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 2;
		GBConst.weightx = 0;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(6, 10, 10, 10);
		add(ButtonPanel, GBConst);
	}

	/**
	 * Run when a button is pressed, with this message and the button's return flag (how a message
	 * with no parent is closed).
	 */
	public void SetCallBack(iCallBack CallBack)
	{
		mCallBack = CallBack;
	}

	/**
	 * A button was pressed: the message is closed through its parent with the button's flag, and
	 * the call back (if any) is run.
	 */
	private void ButtonPressed(int ReturnFlag)
	{
		// Read once, because the volatile field could change between the null test and the call.
		iCallBack CallBack = mCallBack;
		// The call back runs before the parent closes the message. With neither a call back nor a
		// parent, a press changes nothing.
		if (CallBack != null)
			CallBack.Run(this, ReturnFlag);
		if (mParent != null)
			mParent.CloseCurrentPopupMessage(this, ReturnFlag);
	}

	@Override
	public void Init()
	{
		// Rebuilds the lines from the current text.
		FillMessageLines();
	}

	@Override
	public String GetTitle()
	{
		return mTitle;
	}

	@Override
	public String GetMessage()
	{
		return mMessage;
	}

	@Override
	public void SetMessageString(String Message)
	{
		mMessage = Message;
		// Labels are built only on the event thread. Off that thread the rebuild is queued, and
		// since it reads mMessage when it runs, quick successive calls show the last text.
		if (SwingUtilities.isEventDispatchThread())
			FillMessageLines();
		else
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					FillMessageLines();
				}
			});
	}

	private void FillMessageLines()
	{
		// The old lines are cleared first so the new ones do not stack under them.
		mMessageLinesPanel.removeAll();
		String Message = mMessage;
		// A null or empty message shows no lines.
		if (Message != null && !Message.isEmpty())
		{
			// The limit of -1 keeps trailing empty parts, so "a\n" gives a line "a" followed by a
			// blank line.
			for (String Line : Message.split("\n", -1))
			{
				// A blank line keeps its height.
				mMessageLinesPanel.add(new cJLabel(Line.isEmpty() ? " " : Line, cMessageIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, mFontManager));
			}
		}
		// Needed because the panel's children changed.
		revalidate();
		repaint();
	}

	/**
	 * At least MINIMUM_WIDTH wide, so short messages do not make narrow pop-ups.
	 */
	@Override
	public Dimension getPreferredSize()
	{
		Dimension Size = super.getPreferredSize();
		// Only the width is raised; the height is left as it is.
		return new Dimension(Math.max(Size.width, MINIMUM_WIDTH), Size.height);
	}
}
