/*
 * A vertical Swing toolbar with three exclusive button sets: which processing view to show,
 * whether processing details open in one window or several, and which drag and drop setup mode the
 * user interface is in. Every button reports to one shared cButtonPressedActionListener, which
 * works out which button fired and either calls cTabbedProcessingInternalFrame, sets the static
 * OPEN_IN_NEW_WINDOW flag, or sets the user interface's drag and drop mode. The user interface
 * pushes mode changes back through UpdateDragAndDropModeButtons, and while
 * mSelfSettingDragAndDropMode is raised the shared listener returns at once. A listener registered
 * with the user profile manager reruns RevalidateCurrentSecurityPolicy on each user change,
 * enabling the Colour and Strip buttons by permission and leaving modes the user may no longer be
 * in.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.gui.cJColouredPanel;
import com.galderex.ilive.cUserProfile;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cProcessingToolBar extends JToolBar
{
	/* Set while the button states are updated to match the current drag and drop mode, so that the resulting
	 * action events are ignored rather than changing the drag and drop mode again. */
	private boolean mSelfSettingDragAndDropMode = false;
	
	/**
	 * Processing views offered by the toolbar; each constant carries the caption shown on its
	 * button.
	 */
	public enum eProcessingType
	{
		ALL		("Overview"),
		PREAMP	("PreAmp"),
		GATE	("Gate"),
		PEQ		("PEQ"),
		GEQ		("GEQ"),
		COMP	("Comp"),
		LIM_DEESS	("Lim DeEss"),
		INSERT	("Insert"),
		SUPERSTRIP	("SuperStrip");
		
		public String mName;
		
		eProcessingType(String Name)
		{
			mName = Name;
		}

		/**
		 * Returns the caption rather than the constant name, and cJProcessingToolBarToggleButton
		 * uses it as the button text, so editing a caption changes the visible label.
		 */
		public String toString() 
        {
			return mName;
		}
	}
	
	private ciLiveSystemManager miLiveSystemManager;
	
	private cButtonPressedActionListener	mButtonPressedActionListener;
	private cCurrentUserChangeListener mCurrentUserChangeListener;
	
	/**
	 * Static, so every toolbar instance and every caller of GetOpenDetailsInNewWindow shares one
	 * value; its initial false makes Single the button selected at start.
	 */
	private static boolean OPEN_IN_NEW_WINDOW = false;
	
	private cEditorJToggleButton			mSingleWindowMode;
	private cEditorJToggleButton			mMultiWindowMode;
	
	private cEditorJToggleButton			mAllButton;
	private cEditorJToggleButton			mPreAmpButton;
	private cEditorJToggleButton			mGateButton;
	private cEditorJToggleButton			mPEQButton;
	private cEditorJToggleButton			mGEQButton;
	private cEditorJToggleButton			mCompButton;
	private cEditorJToggleButton			mLimDeEss;
	private cEditorJToggleButton			mInsertButton;
	private cEditorJToggleButton			mSuperStripButton;
	
	private cEditorJButton					mCloseAllButton;
	
	private cEditorJToggleButton mOffButton;
	private cEditorJToggleButton mStripLayoutDragAndDropButton;
	private cEditorJToggleButton mIOPatchDragAndDropButton;
	private cEditorJToggleButton mMultipleStripColourButton;
	
	/**
	 * Holds the processing buttons in the same order they are laid out; the listener tests
	 * membership against this list and walks it by index.
	 */
	private ArrayList<cEditorJToggleButton> mProcessingButtons;
	
	/**
	 * A processing button that remembers its eProcessingType, so the listener can cast the event
	 * source and pass the type on.
	 */
	private class cJProcessingToolBarToggleButton extends cEditorJToggleButton
	{
		public eProcessingType mProcessingType;
		
		public cJProcessingToolBarToggleButton(eProcessingType ProcessingType)
		{
			super(ProcessingType.toString(), cIdentity.eEditorButtonStyle.PROCESSING);
			mProcessingType = ProcessingType;
			
			// The shared listener must already exist here, which CreateComponents ensures by
			// calling CreateListeners before CreateButtons.
			addActionListener(mButtonPressedActionListener);
		}
	}
	
	/**
	 * Creation must come before layout, and the security check comes last because it enables
	 * buttons and may change the drag and drop mode.
	 */
	public cProcessingToolBar(ciLiveSystemManager iLiveSystemManager)
	{
		setFloatable(false);
		
		miLiveSystemManager = iLiveSystemManager;
		
		CreateComponents();
		LayoutComponents();
		// Applies the current user's permissions straight away instead of waiting for the first
		// user change event.
		RevalidateCurrentSecurityPolicy();
	}
	
	private void CreateComponents()
	{
		CreateListeners();
		CreateButtons();
	}
	
	private void CreateListeners()
	{
		mButtonPressedActionListener = new cButtonPressedActionListener();
		
		mCurrentUserChangeListener = new cCurrentUserChangeListener();
		// From here on every user change reruns RevalidateCurrentSecurityPolicy through this
		// listener.
		this.miLiveSystemManager.GetUserProfileManager().AddUserChangedListener(mCurrentUserChangeListener);
	}
	
	private void CreateButtons()
	{
		mProcessingButtons = new ArrayList<cEditorJToggleButton>();
		mMultiWindowMode = new cEditorJToggleButton("Multi", cIdentity.eEditorButtonStyle.PROCESSING);
		mSingleWindowMode = new cEditorJToggleButton("Single", cIdentity.eEditorButtonStyle.PROCESSING);
		mMultiWindowMode.addActionListener(mButtonPressedActionListener);
		mSingleWindowMode.addActionListener(mButtonPressedActionListener);
		
		mAllButton = new cJProcessingToolBarToggleButton(eProcessingType.ALL);
		
		mPreAmpButton = new cJProcessingToolBarToggleButton(eProcessingType.PREAMP);

		mGateButton = new cJProcessingToolBarToggleButton(eProcessingType.GATE);
		
		mPEQButton = new cJProcessingToolBarToggleButton(eProcessingType.PEQ);
		
		mGEQButton = new cJProcessingToolBarToggleButton(eProcessingType.GEQ);
		
		mCompButton = new cJProcessingToolBarToggleButton(eProcessingType.COMP);

		mLimDeEss = new cJProcessingToolBarToggleButton(eProcessingType.LIM_DEESS);
		
		mInsertButton = new cJProcessingToolBarToggleButton(eProcessingType.INSERT);
		
		mSuperStripButton = new cJProcessingToolBarToggleButton(eProcessingType.SUPERSTRIP);
		
		mProcessingButtons.add(mAllButton);
		mProcessingButtons.add(mPreAmpButton);
		mProcessingButtons.add(mGateButton);
		mProcessingButtons.add(mPEQButton);
		mProcessingButtons.add(mGEQButton);
		mProcessingButtons.add(mCompButton);
		mProcessingButtons.add(mLimDeEss);
		mProcessingButtons.add(mInsertButton);
		mProcessingButtons.add(mSuperStripButton);
		
		// A ButtonGroup keeps only one member selected, so Single and Multi always exclude each
		// other.
		ButtonGroup Group = new ButtonGroup();
		Group.add(mSingleWindowMode);
		Group.add(mMultiWindowMode);
		
		ButtonGroup ProcessingButtonGroup = new ButtonGroup();
		for (JToggleButton Button : mProcessingButtons)
		{
			ProcessingButtonGroup.add(Button);
		}
		
		mCloseAllButton = new cEditorJButton("Close", cIdentity.eEditorButtonStyle.PROCESSING);
		mCloseAllButton.addActionListener(mButtonPressedActionListener);
		
		mOffButton = new cEditorJToggleButton("Off", cIdentity.eEditorButtonStyle.PROCESSING);
		mOffButton.addActionListener(mButtonPressedActionListener);
		
		// Setup mode buttons take a colour that is drawn as a pulsing overlay while they are
		// selected.
		mStripLayoutDragAndDropButton = new cSetupModeToggleButton("Strip", mButtonPressedActionListener, cIdentity.STRIP_DRAG_AND_DROP_MODE_INDICATOR);
		
		mIOPatchDragAndDropButton = new cSetupModeToggleButton("I/O", mButtonPressedActionListener, cIdentity.IO_DRAG_AND_DROP_MODE_INDICATOR);
		
		mMultipleStripColourButton = new cSetupModeToggleButton("Colour", mButtonPressedActionListener, cIdentity.STRIP_COLOURING_DRAG_AND_DROP_MODE_INDICATOR);
		
		// Off and the three setup modes share one group, so selecting Off elsewhere in this class
		// also clears whichever mode button was lit.
		ButtonGroup SetupModeButtonGroup = new ButtonGroup();
		SetupModeButtonGroup.add(mOffButton);
		SetupModeButtonGroup.add(mStripLayoutDragAndDropButton);
		SetupModeButtonGroup.add(mIOPatchDragAndDropButton);
		SetupModeButtonGroup.add(mMultipleStripColourButton);
		
		// Initial state is the Overview view, the window mode read from the static flag, and no
		// setup mode.
		mAllButton.setSelected(true);
		mMultiWindowMode.setSelected(OPEN_IN_NEW_WINDOW);
		mSingleWindowMode.setSelected(!OPEN_IN_NEW_WINDOW);
		
		mOffButton.setSelected(true);
	}
	
	/**
	 * Stacks three sections top to bottom, each with a two-line white-on-dark title, a separator
	 * and its buttons, with 40 pixel gaps between sections.
	 */
	private void LayoutComponents()
	{
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		
		add(Box.createVerticalStrut(3));
		
		JLabel ProcessingSelectWindowsTopRowLabel = new JLabel("Processing");
		ProcessingSelectWindowsTopRowLabel.setForeground(Color.WHITE);
		JLabel ProcessingSelectWindowBottomRowLabel = new JLabel("Select");
		ProcessingSelectWindowBottomRowLabel.setForeground(Color.WHITE);
		JPanel ProcessingSelectWindowsTopRowPanel = new cJColouredPanel(Color.DARK_GRAY);
		ProcessingSelectWindowsTopRowPanel.setLayout(new BoxLayout(ProcessingSelectWindowsTopRowPanel, BoxLayout.LINE_AXIS));
		ProcessingSelectWindowsTopRowPanel.add(Box.createHorizontalGlue());
		ProcessingSelectWindowsTopRowPanel.add(ProcessingSelectWindowsTopRowLabel);
		ProcessingSelectWindowsTopRowPanel.add(Box.createHorizontalGlue());
		JPanel ProcessingSelectWindowsBottomRowPanel = new cJColouredPanel(Color.DARK_GRAY);
		ProcessingSelectWindowsBottomRowPanel.setLayout(new BoxLayout(ProcessingSelectWindowsBottomRowPanel, BoxLayout.LINE_AXIS));
		ProcessingSelectWindowsBottomRowPanel.add(Box.createHorizontalGlue());
		ProcessingSelectWindowsBottomRowPanel.add(ProcessingSelectWindowBottomRowLabel);
		ProcessingSelectWindowsBottomRowPanel.add(Box.createHorizontalGlue());
		JPanel ProcessingSelectWindowsTitlePanel = new JPanel();
		ProcessingSelectWindowsTitlePanel.setLayout(new BoxLayout(ProcessingSelectWindowsTitlePanel, BoxLayout.PAGE_AXIS));
		ProcessingSelectWindowsTitlePanel.add(ProcessingSelectWindowsTopRowPanel);
		ProcessingSelectWindowsTitlePanel.add(ProcessingSelectWindowsBottomRowPanel);
		add(ProcessingSelectWindowsTitlePanel);
		
		addSeparator();
		
		JPanel ProcessingPanel = new JPanel();
		// Centres the nested button panels on the toolbar's vertical axis, matching the 0.5
		// alignment given to the loose buttons below.
		ProcessingPanel.setAlignmentX(0.5f);
		ProcessingPanel.setLayout(new BoxLayout(ProcessingPanel, BoxLayout.PAGE_AXIS));
		ProcessingPanel.add(mAllButton);
		ProcessingPanel.add(mPreAmpButton);
		ProcessingPanel.add(mGateButton);
		ProcessingPanel.add(mPEQButton);
		ProcessingPanel.add(mGEQButton);
		ProcessingPanel.add(mCompButton);
		ProcessingPanel.add(mLimDeEss);
		ProcessingPanel.add(mInsertButton);
		ProcessingPanel.add(mSuperStripButton);
		add(ProcessingPanel);
		
		addSeparator();
		
		mCloseAllButton.setAlignmentX(0.5f);
		add(mCloseAllButton);
		
		addSeparator();
		
		add(Box.createVerticalStrut(40));
		
		JLabel ProcessingWindowsTopRowLabel = new JLabel("Processing");
		JLabel ProcessingWindowBottomRowLabel = new JLabel("Windows");
		ProcessingWindowsTopRowLabel.setForeground(Color.WHITE);
		ProcessingWindowBottomRowLabel.setForeground(Color.WHITE);
		JPanel ProcessingWindowsTopRowPanel = new cJColouredPanel(Color.DARK_GRAY);
		ProcessingWindowsTopRowPanel.setLayout(new BoxLayout(ProcessingWindowsTopRowPanel, BoxLayout.LINE_AXIS));
		ProcessingWindowsTopRowPanel.add(Box.createHorizontalGlue());
		ProcessingWindowsTopRowPanel.add(ProcessingWindowsTopRowLabel);
		ProcessingWindowsTopRowPanel.add(Box.createHorizontalGlue());
		JPanel ProcessingWindowsBottomRowPanel = new cJColouredPanel(Color.DARK_GRAY);
		ProcessingWindowsBottomRowPanel.setLayout(new BoxLayout(ProcessingWindowsBottomRowPanel, BoxLayout.LINE_AXIS));
		ProcessingWindowsBottomRowPanel.add(Box.createHorizontalGlue());
		ProcessingWindowsBottomRowPanel.add(ProcessingWindowBottomRowLabel);
		ProcessingWindowsBottomRowPanel.add(Box.createHorizontalGlue());
		JPanel ProcessingWindowsTitlePanel = new JPanel();
		ProcessingWindowsTitlePanel.setLayout(new BoxLayout(ProcessingWindowsTitlePanel, BoxLayout.PAGE_AXIS));
		ProcessingWindowsTitlePanel.add(ProcessingWindowsTopRowPanel);
		ProcessingWindowsTitlePanel.add(ProcessingWindowsBottomRowPanel);
		add(ProcessingWindowsTitlePanel);

		addSeparator();
		
		JPanel OpenInnerPanel = new JPanel();
		OpenInnerPanel.setAlignmentX(0.5f);
		OpenInnerPanel.setLayout(new BoxLayout(OpenInnerPanel, BoxLayout.PAGE_AXIS));
		OpenInnerPanel.add(mSingleWindowMode);
		OpenInnerPanel.add(mMultiWindowMode);
		add(OpenInnerPanel);
		
		addSeparator();
		
		add(Box.createVerticalStrut(40));
		
		mOffButton.setAlignmentX(0.5f);
		mStripLayoutDragAndDropButton.setAlignmentX(0.5f);
		mIOPatchDragAndDropButton.setAlignmentX(0.5f);
		mMultipleStripColourButton.setAlignmentX(0.5f);
		
		JLabel SetupTitle = new JLabel("Setup");
		SetupTitle.setForeground(Color.WHITE);
		JLabel SetupTopRowLabel = new JLabel("Setup");
		SetupTopRowLabel.setForeground(Color.WHITE);
		JLabel SetupBottomRowLabel = new JLabel("Mode");
		SetupBottomRowLabel.setForeground(Color.WHITE);
		JPanel SetupTopRowPanel = new cJColouredPanel(Color.DARK_GRAY);
		SetupTopRowPanel.setLayout(new BoxLayout(SetupTopRowPanel, BoxLayout.LINE_AXIS));
		SetupTopRowPanel.add(Box.createHorizontalGlue());
		SetupTopRowPanel.add(SetupTopRowLabel);
		SetupTopRowPanel.add(Box.createHorizontalGlue());
		JPanel SetupBottomRowPanel = new cJColouredPanel(Color.DARK_GRAY);
		SetupBottomRowPanel.setLayout(new BoxLayout(SetupBottomRowPanel, BoxLayout.LINE_AXIS));
		SetupBottomRowPanel.add(Box.createHorizontalGlue());
		SetupBottomRowPanel.add(SetupBottomRowLabel);
		SetupBottomRowPanel.add(Box.createHorizontalGlue());
		JPanel SetupTitlePanel = new JPanel();
		SetupTitlePanel.setLayout(new BoxLayout(SetupTitlePanel, BoxLayout.PAGE_AXIS));
		SetupTitlePanel.add(SetupTopRowPanel);
		SetupTitlePanel.add(SetupBottomRowPanel);
		add(SetupTitlePanel);	
		
		addSeparator();
		
		add(mOffButton);
		add(mStripLayoutDragAndDropButton);
		add(mIOPatchDragAndDropButton);
		add(mMultipleStripColourButton);
		
		addSeparator();
		
		// The toolbar is set vertical after all components are added.
		setOrientation(VERTICAL);
	}
	
	/**
	 * Selects the button matching Mode; the button group then deselects the others, and the
	 * finally block clears the guard flag even if selection or tracing throws.
	 */
	public void UpdateDragAndDropModeButtons(cUserInterface.eDragAndDropMode Mode)
	{
		mSelfSettingDragAndDropMode = true;
		try
		{
			switch (Mode)	
			{
				case NONE:
					mOffButton.setSelected(true);
					break;
				case IO_PATCH:
					mIOPatchDragAndDropButton.setSelected(true);
					break;
				case STRIP_ASSIGN:
					mStripLayoutDragAndDropButton.setSelected(true);
					break;
				case STRIP_COLOURING:
					mMultipleStripColourButton.setSelected(true);
					break;
				// Modes with no button are only traced, leaving the current selection unchanged.
				default:
					miLiveSystemManager.GetTraceManager().Trace("No Button for this D&D mode " + Mode.toString());
					break;
			}
		}
		finally
		{
			mSelfSettingDragAndDropMode = false;
		}
	}
	
	/**
	 * Dispatches each press by comparing the event source with the known buttons in a fixed order.
	 */
	class cButtonPressedActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// While UpdateDragAndDropModeButtons is selecting buttons, nothing in this listener
			// runs.
			if (mSelfSettingDragAndDropMode) return;
			
			Object Source = e.getSource();
			
			if (mProcessingButtons.contains(Source))
			{
				// The counter i moves in step with the for-each, so mProcessingButtons.get(i) is
				// the current Button; pressing Gate, for example, matches at i = 2 and passes GATE
				// on, once.
				int i = 0;
				for (JToggleButton Button : mProcessingButtons)
				{
					if (Source == mProcessingButtons.get(i))
					{
						cTabbedProcessingInternalFrame.ProcessingTypeSwitchPressed(((cJProcessingToolBarToggleButton)Source).mProcessingType);
					}
					i++;
					
					// Pressing Overview sets every other processing button to unselected, and
					// pressing any other processing button sets Overview to unselected on each
					// pass.
					if (Source == mAllButton && Button != mAllButton)
					{
						Button.setSelected(false);
					}
					else if (Source != mAllButton)
					{
						mAllButton.setSelected(false);
					}
				}
			}
			else if (Source == mSingleWindowMode)
			{
				// Either window mode button sets the flag from its own state; because they are
				// grouped, both paths give the same result.
				OPEN_IN_NEW_WINDOW = !mSingleWindowMode.isSelected();
			}
			else if (Source == mMultiWindowMode)
			{
				OPEN_IN_NEW_WINDOW = mMultiWindowMode.isSelected();
			}
			else if (Source == mCloseAllButton)
			{
				// Closes the tabbed processing frames and also hides the FX processing frames held
				// by the FX rack.
				cTabbedProcessingInternalFrame.CloseAll();
				miLiveSystemManager.GetUserInterface().GetFXRackInternalFrame().GetFXThumbnailPanel().HideAllFXProcessingInternalFrames();
			}
			else if (Source == mOffButton)
			{
				miLiveSystemManager.GetUserInterface().SetDragAndDrop(cUserInterface.eDragAndDropMode.NONE);
			}
			else if (Source == mStripLayoutDragAndDropButton)
			{
				// Pressing the button of the mode already active turns it off: a first press on
				// Strip gives STRIP_ASSIGN and a second gives NONE.
				if (miLiveSystemManager.GetUserInterface().GetDragAndDrop() == cUserInterface.eDragAndDropMode.STRIP_ASSIGN)
				{
					miLiveSystemManager.GetUserInterface().SetDragAndDrop(cUserInterface.eDragAndDropMode.NONE);
					// A selected button in a ButtonGroup stays selected when clicked again, so Off
					// is selected explicitly to move the highlight.
					mOffButton.setSelected(true);
				}
				else
				{
					miLiveSystemManager.GetUserInterface().SetDragAndDrop(cUserInterface.eDragAndDropMode.STRIP_ASSIGN);	
				}
			}
			else if (Source == mIOPatchDragAndDropButton)
			{
				// Same toggle behaviour as the Strip button, for the I/O patch mode.
				if (miLiveSystemManager.GetUserInterface().GetDragAndDrop() == cUserInterface.eDragAndDropMode.IO_PATCH)
				{
					miLiveSystemManager.GetUserInterface().SetDragAndDrop(cUserInterface.eDragAndDropMode.NONE);
					mOffButton.setSelected(true);
				}
				else
				{
					miLiveSystemManager.GetUserInterface().SetDragAndDrop(cUserInterface.eDragAndDropMode.IO_PATCH);	
				}
			}
			else if (Source == mMultipleStripColourButton)
			{
				// Same toggle behaviour again, for the strip colouring mode.
				if (miLiveSystemManager.GetUserInterface().GetDragAndDrop() == cUserInterface.eDragAndDropMode.STRIP_COLOURING)
				{
					miLiveSystemManager.GetUserInterface().SetDragAndDrop(cUserInterface.eDragAndDropMode.NONE);
					mOffButton.setSelected(true);
				}
				else
				{
					miLiveSystemManager.GetUserInterface().SetDragAndDrop(cUserInterface.eDragAndDropMode.STRIP_COLOURING);	
				}
			}
		}
	}
	
	/**
	 * Updates both the shared static flag and the visible buttons; selecting one grouped button
	 * deselects the other.
	 */
	public void SetOpenDetailsInNewWindow(boolean OpenInNewWindow)
	{
		OPEN_IN_NEW_WINDOW = OpenInNewWindow;
		
		if (OpenInNewWindow) mMultiWindowMode.setSelected(true);
		else mSingleWindowMode.setSelected(true);
	}
	
	public boolean GetOpenDetailsInNewWindow()
	{
		return OPEN_IN_NEW_WINDOW;
	}
	
	/**
	 * Reapplies permissions whenever the user profile manager reports a change of user.
	 */
	private class cCurrentUserChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			RevalidateCurrentSecurityPolicy();
		}
	}
	
	/**
	 * The Colour button is enabled only with the CHANNEL_NAME_COLOUR permission; losing it while
	 * colouring is active also drops the mode to NONE.
	 */
	protected void RevalidateCurrentSecurityPolicy()
	{
		if (this.miLiveSystemManager.GetUserProfileManager().GetUserProfile().GetUserPermission(cUserProfile.eUserPermission.CHANNEL_NAME_COLOUR))
		{
			mMultipleStripColourButton.setEnabled(true);
		}
		else
		{
			mMultipleStripColourButton.setEnabled(false);
			// The reset is skipped when GetUserInterface returns null, as it is only needed when a
			// mode is in force.
			if (miLiveSystemManager.GetUserInterface() != null && miLiveSystemManager.GetUserInterface().GetDragAndDrop() == cUserInterface.eDragAndDropMode.STRIP_COLOURING)
			{
				miLiveSystemManager.GetUserInterface().SetDragAndDrop(cUserInterface.eDragAndDropMode.NONE);
				mOffButton.setSelected(true);
			}
		};
		
		// Read before the mode check so the Strip button's enabled state is set after any reset.
		boolean HasStripPermission = this.miLiveSystemManager.GetUserProfileManager().GetUserProfile().GetUserPermission(cUserProfile.eUserPermission.STRIP_SETUP);
		// An active STRIP_ASSIGN mode is dropped to NONE on every revalidation, whatever
		// HasStripPermission holds, before the Strip button is enabled or disabled.
		if (miLiveSystemManager.GetUserInterface() != null && miLiveSystemManager.GetUserInterface().GetDragAndDrop() != null && miLiveSystemManager.GetUserInterface().GetDragAndDrop() == cUserInterface.eDragAndDropMode.STRIP_ASSIGN)
		{
			miLiveSystemManager.GetUserInterface().SetDragAndDrop(cUserInterface.eDragAndDropMode.NONE);	
			mOffButton.setSelected(true);
		}
		mStripLayoutDragAndDropButton.setEnabled(HasStripPermission);
	}
	
	/**
	 * A setup mode toggle that, while selected, draws its colour over itself with a pulsing alpha
	 * and shows white text; it listens to its own item events to start and stop the pulse.
	 */
	private class cSetupModeToggleButton extends cEditorJToggleButton implements ItemListener
	{
		private Timer mAlphaColourUpdateTimer;
		private Color mSelectedColour;
		/**
		 * Captured at field initialisation and refreshed on each selection, so deselection
		 * restores the text colour in use before it turned white.
		 */
		private Color mFontColor = this.getForeground();
		/**
		 * Offset added to the selected colour's own alpha when painting; the timer moves it up and
		 * down in steps of 10.
		 */
		private volatile int mAlphaModifier;
		private volatile boolean mAlphaIncreasing;
		
		public cSetupModeToggleButton(String ButtonText, ActionListener Listener, Color SelectedColour)
		{
			super(ButtonText, cIdentity.eEditorButtonStyle.PROCESSING);
			addActionListener(Listener);
			
			addItemListener(this);
			mSelectedColour = SelectedColour;
			
			// Pulses the alpha of the selection overlay up and down while the button is selected
			mAlphaColourUpdateTimer = new Timer(25, new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Every 25 ms the offset moves 10 toward the current direction; crossing a
					// bound reverses direction and steps back 20. With a colour alpha of 100 the
					// offset climbs 0 to 100 (alpha 200), reaches 110, flips to 90, falls to -100
					// (alpha 0), reaches -110, flips to -90, so painted alpha stays between 0 and
					// 200.
					if (mAlphaIncreasing)
					{
						mAlphaModifier += 10;
						if (mSelectedColour.getAlpha() + mAlphaModifier > 200)
						{
							mAlphaIncreasing = false;
							mAlphaModifier -= 20;
						}
					}
					else
					{
						mAlphaModifier -= 10;
						if (mSelectedColour.getAlpha() + mAlphaModifier < 0)
						{
							mAlphaIncreasing = true;
							mAlphaModifier += 20;
						}
					}
					
					// Repaint makes paintComponent draw the overlay with the new offset.
					repaint();
				}
			});
		}

		/**
		 * The normal button is painted first, and the translucent overlay is then laid over it
		 * only while selected.
		 */
		public void paintComponent(Graphics g)
		{
			super.paintComponent(g);
			
			if (isSelected())
			{
				g.setColor(new Color(mSelectedColour.getRed(), mSelectedColour.getGreen(), mSelectedColour.getBlue(), mSelectedColour.getAlpha() + mAlphaModifier));
				// The overlay covers the size given by the button style rather than the
				// component's current bounds.
				g.fillRect(0, 0, GetStyle().mSize.width, GetStyle().mSize.height);
			}
		}
		
		@Override
		public void itemStateChanged(ItemEvent e)
		{
			// Also runs when the button group deselects this button, so only the selected setup
			// button keeps pulsing.
			if (isSelected())
			{
				// Each selection restarts the pulse from the colour's own alpha, rising.
				mAlphaModifier = 0;
				mAlphaIncreasing = true;
				mAlphaColourUpdateTimer.start();
				mFontColor = getForeground();
				setForeground(Color.WHITE);
			}
			else
			{
				// Stopping the timer freezes the offset, but the overlay is not drawn while
				// unselected, so its value no longer matters until the next selection resets it.
				mAlphaColourUpdateTimer.stop();
				setForeground(mFontColor);
			}
		}
	}
}
