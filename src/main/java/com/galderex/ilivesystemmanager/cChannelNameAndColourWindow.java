/*
 * Builds the Swing panel for editing a channel's name and LCD backlight colour inside a
 * cChannelNameAndColourInternalFrame, and keeps it in step with the current channel selection. A
 * selection arrives through SetCurrentlySelectChannel or SetSelectedChannels. UpdateChannelDetails
 * then copies the first channel's name and colour into the text field and colour chooser, and sets
 * the parent's title and the button states. A colour pick is pushed to the strips at once through
 * the parent's user interface, while a name edit is written only by OK or the Enter key, both cut
 * to 8 characters. Previous, Next and Enter move the single selection to a neighbouring channel
 * found through the channel's parent frame.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJLabel;
import com.galderex.ilive.cLCDBacklightColours;
import com.galderex.ilive.ciLiveIdentity;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ColorChooserUI;

public class cChannelNameAndColourWindow 

	extends ciLiveWindowBase

{

	/**
	 * Owning internal frame: it shows the channel in its title, its CloseInitiated ends the edit,
	 * and its user interface receives colour changes.
	 */
	private cChannelNameAndColourInternalFrame mParent;

	/**
	 * Channels being edited; null until a selection is given, and only the first entry is read or
	 * written. More than one entry switches the panel into colour-only mode.
	 */
	private List<cChannelBase> mSelectedChannels;

	private JPanel				mMainPanel;
	
	/** Subpanel that holds the name label in the channel */

    private JPanel		mNamePanel;
   
	private cJLabel 	mNameLabel;

    private cValidatedTextField			mNameTextField;

    private JButton		mNameResetButton;

    private JPanel mColourPanel;

    private JColorChooser mColourChooser;

    private JPanel				mButtonPanel;

    private JButton				mOKButton;

    private JButton				mCancelButton;

	private JButton				mNextButton;

	private JButton				mPreviousButton;

	/**
	 * Name last loaded from or written to the channel; OK and Enter write the text field only when
	 * it differs from this, and a null value disables name editing.
	 */
	private String		mName;

	/**
	 * Colour loaded into the chooser by UpdateChannelDetails; with no selection it is the
	 * backlight-off colour.
	 */
	private Color		mLCDColour;
	
	/**
	 * True only while UpdateChannelDetails sets the chooser itself, so the change listener does
	 * not treat that as a user pick.
	 */
	private boolean mSelfSettingColour = false;

	/**
	 * Links the Enter binding in the input map to mEnterAction in the action map.
	 */
	private final String EnterActionKey = "Enter Released";

	private Action mEnterAction;


	public cChannelNameAndColourWindow(

			cChannelNameAndColourInternalFrame Parent,

			ciLiveSystemManager iLiveSystemManager,

			cChannelBase Channel

										)

	{

		super(null, new FlowLayout(), iLiveSystemManager);

		mParent = Parent;

		// Starts with no selection, so the UpdateChannelDetails call at the end shows the "No
		// Channel" placeholder with OK, Next and Previous disabled.
		mSelectedChannels = null;

        // Layout and listener setup both use the components created here, so this call has to come
        // first.
        CreateComponents();

        LayoutComponents();

		InstallListeners();

        UpdateChannelDetails();

	}

	
	private void CreateComponents()

	{

        CreateMainPanelComponents();

        CreateNamePanelComponents();

        CreateColourPanelComponents();

        CreateButtonPanelComponents();

	}

	
	/**
	 * Removes the Enter action before the base class tears the window down.
	 */
	public void Destruct()
	{
		
		UnregisterListeners();
		
		super.Destruct();
		
	}


	private void CreateMainPanelComponents()

	{

        mMainPanel = new JPanel();

	}

	
	private void CreateNamePanelComponents()

	{

        mNamePanel = new JPanel();
        
        mNameLabel = new cJLabel("Name", cIdentity.LABEL_DIALOG_DEFAULT_STYLE, miLiveSystemManager.GetFontManager());
        
        mNameLabel.setForeground((Color)UIManager.get("Label.foreground"));

        mNameTextField = new cValidatedTextField("", 8, false, ciLiveIdentity.CHAR_SET_CHANNEL_NAME);

        mNameResetButton = new cEditorJButton("Reset Name", cIdentity.eEditorButtonStyle.NARROWER_MEDIUM);

        if (mSelectedChannels != null)
        {
        	
            mNameTextField.SetSelectedText(mSelectedChannels.get(0).GetChannelName());
            
        }



        // Keeps the field's font face but sets its size to 13 points.
        mNameTextField.setFont(mNameTextField.getFont().deriveFont(13f));

        mNameTextField.setBackground(Color.white);

        mNameTextField.setForeground(Color.black);

        mNameTextField.setSelectedTextColor(Color.black);

        mNameTextField.setBorder(BorderFactory.createLineBorder(Color.black));

		// This should prevent the short field size from being overriden.

        cUtilityMethods.SetRigidSize(mNameTextField, cIdentity.LARGE_TEXT_FIELD_SIZE);

	}

	
	private void CreateColourPanelComponents()

	{

        mColourPanel = new JPanel();
       
        // JColorChooser calls setUI while it is being constructed and on each look-and-feel
        // update, so with this override the custom channel colour panel replaces the standard
        // panels every time, and an empty panel takes the place of the preview.
        mColourChooser =
        	
        		new JColorChooser()
        	{

        			public void setUI(ColorChooserUI ui)
        			{

        			       super.setUI(ui);

        			      setChooserPanels(new AbstractColorChooserPanel[] {new cChannelColourChooserPanel()});

        			      setPreviewPanel(new JPanel());

        			    }

        			  };

	}

	
	private void CreateButtonPanelComponents()

	{

        mButtonPanel = new JPanel();

        mOKButton = new cEditorJButton("OK", cIdentity.eEditorButtonStyle.NARROWER_MEDIUM);

        mCancelButton = new cEditorJButton("Close", cIdentity.eEditorButtonStyle.NARROWER_MEDIUM);

		mNextButton = new cEditorJButton("Next >>", cIdentity.eEditorButtonStyle.NARROWER_MEDIUM);

		mPreviousButton = new cEditorJButton("<< Previous", cIdentity.eEditorButtonStyle.NARROWER_MEDIUM);

	}
	

	private void LayoutComponents()

	{

        // The subpanels are assembled before the main panel, because LayoutMainPanelComponents
        // sizes a rigid area from the name panel's preferred size.
        LayoutColourPanelComponents();

        LayoutNamePanelComponents();

		LayoutButtonPanelComponents();

		LayoutMainPanelComponents();

	}

	
	private void LayoutMainPanelComponents() 

	{

        // Single column: the colour chooser in row 0, the name panel with the reset button in row
        // 1, and the button row in row 2, with 10-pixel gaps below the first two rows.
        mMainPanel.setLayout(new GridBagLayout());

        GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.gridx = 0;

		GBConst.gridy = 0;

		GBConst.gridwidth = 1;

		GBConst.gridheight = 1;

		GBConst.fill = GridBagConstraints.NONE;

		GBConst.anchor = GridBagConstraints.CENTER;

		GBConst.insets = new Insets(0,0,10,0);

		GBConst.weightx = 1.0;

		GBConst.weighty = 0.0;

        mMainPanel.add(mColourPanel, GBConst);

		GBConst.gridx = 0;

		GBConst.gridy = 1;

		GBConst.gridwidth = 1;

		GBConst.gridheight = 1;

		GBConst.fill = GridBagConstraints.NONE;

		GBConst.anchor = GridBagConstraints.CENTER;

		GBConst.insets = new Insets(0,0,10,0);

		GBConst.weightx = 1.0;

		GBConst.weighty = 0.0;

        mMainPanel.add(mNamePanel, GBConst);

        // Shares row 1 with the name panel and has its preferred size, so the row keeps its size
        // when UpdateInterfaceOnChannelSelect hides the name panel for a multi-channel selection.
        mMainPanel.add(Box.createRigidArea(mNamePanel.getPreferredSize()), GBConst);

		GBConst.gridx = 0;

		GBConst.gridy = 1;

		GBConst.gridwidth = 1;

		GBConst.gridheight = 1;

		GBConst.fill = GridBagConstraints.NONE;

		// Same cell as the name panel, but anchored to the trailing edge with no horizontal
		// weight, so the reset button sits at the right end of row 1.
		GBConst.anchor = GridBagConstraints.LINE_END;

		GBConst.insets = new Insets(0,0,10,0);

		GBConst.weightx = 0.0;

		GBConst.weighty = 0.0;

        mMainPanel.add(mNameResetButton, GBConst);

		GBConst.gridx = 0;

		GBConst.gridy = 2;

		GBConst.gridwidth = 1;

		GBConst.gridheight = 1;

		GBConst.fill = GridBagConstraints.NONE;

		GBConst.anchor = GridBagConstraints.CENTER;

		GBConst.insets = new Insets(0,0,0,0);

		GBConst.weightx = 0.0;

		GBConst.weighty = 0.0;

		mMainPanel.add(mButtonPanel, GBConst);

		add(mMainPanel);

	}

	
	private void LayoutColourPanelComponents() 

	{

        mColourPanel.setLayout(new GridBagLayout());

        GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.gridx = 0;

		GBConst.gridy = 0;

		GBConst.gridwidth = 1;

		GBConst.gridheight = 1;

		GBConst.fill = GridBagConstraints.NONE;

		GBConst.anchor = GridBagConstraints.CENTER;

		GBConst.insets = new Insets(0,0,0,0);

		GBConst.weightx = 0.0;

		GBConst.weighty = 0.0;

        mColourPanel.add(mColourChooser, GBConst);

	}

	
	private void LayoutNamePanelComponents() 

	{

		AssembleLabeledComponentPanel(mNamePanel, mNameLabel, mNameTextField, Color.white);

	}


	private void LayoutButtonPanelComponents() 

	{

		// Left to right: Previous, a 30 px gap, OK, a 15 px gap, Close, a 30 px gap, Next.
		mButtonPanel.setLayout(new BoxLayout(mButtonPanel, BoxLayout.LINE_AXIS));

		mButtonPanel.add(mPreviousButton);

		mButtonPanel.add(Box.createRigidArea(new Dimension(30, 0)));

		mButtonPanel.add(mOKButton);

		mButtonPanel.add(Box.createRigidArea(new Dimension(15, 0)));

		mButtonPanel.add(mCancelButton);

		mButtonPanel.add(Box.createRigidArea(new Dimension(30, 0)));

		mButtonPanel.add(mNextButton);

	}
	
	
	private void InstallListeners()

	{

        // Listens on the chooser's selection model, so every colour change reaches
        // cColourChangedActionListener, whether the user picked it or the code set it.
        mColourChooser.getSelectionModel().addChangeListener(new cColourChangedActionListener());

        mNameResetButton.addActionListener(new cNameResetButtonActionListener());

		mPreviousButton.addActionListener(new cPreviousButtonActionListener());

		mOKButton.addActionListener(new cOKButtonActionListener());

		mCancelButton.addActionListener(new cCancelButtonActionListener());

		mNextButton.addActionListener(new cNextButtonActionListener());

		mEnterAction = new cEnterAction();
		
		// The true argument makes the binding fire on key release, and
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes it work while focus is on any component inside
		// this window, such as the name field.
		this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)

		    .put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, true), EnterActionKey);

		this.getActionMap().put(EnterActionKey, mEnterAction);

	}

	
	private void UnregisterListeners()
	{

		// Only the action map entry is removed; the input map still maps Enter to the key, which
		// then finds no action.
		this.getActionMap().remove(EnterActionKey);
		
	}

	
	public void SetCurrentlySelectChannel(cChannelBase Channel)

	{

		// A new mutable list is made because MoveToNewChannel later clears and refills it.
		mSelectedChannels = new ArrayList<cChannelBase>();

		mSelectedChannels.add(Channel);

		Channel.SetSelected(true);

		UpdateChannelDetails();

	}


	public void SetSelectedChannels(List<cChannelBase> ChannelList)

	{

		// The caller's list is kept by reference, so Previous, Next and Enter later clear and
		// refill that same list. The list must be non-empty, since both branches below read
		// get(0).
		mSelectedChannels = ChannelList;

		UpdateInterfaceOnChannelSelect();

	}


	private void UpdateInterfaceOnChannelSelect()

	{

		// With several channels only the colour can be edited: the name controls are hidden and
		// navigation is disabled, the chooser keeps whatever colour it last showed, and the title
		// is the first channel plus an ellipsis.
		if (mSelectedChannels.size() > 1)

		{

			mNameTextField.setEnabled(false);

			mNextButton.setEnabled(false);

			mPreviousButton.setEnabled(false);

			mNamePanel.setVisible(false);

			mNameResetButton.setVisible(false);

			mParent.setTitle(mSelectedChannels.get(0).GetChannelString() + " ...");

		}

		else

		{

			// Runs before the enabling below, so for a single channel the text field and
			// navigation buttons end up enabled whatever UpdateChannelDetails chose.
			UpdateChannelDetails();

			mNameTextField.setEnabled(true);

			mNextButton.setEnabled(true);

			mPreviousButton.setEnabled(true);

			mNamePanel.setVisible(true);

			mNameResetButton.setVisible(true);

			mParent.setTitle(mSelectedChannels.get(0).GetChannelString());

		}

	}


	private void UpdateChannelDetails()

	{

		if (mSelectedChannels != null && mSelectedChannels.size() != 0)

		{

			cChannelBase Channel = mSelectedChannels.get(0);

			mName = Channel.GetChannelName();

			

			mLCDColour = Channel.GetChannelLCDColour();

			

			mParent.setTitle(Channel.GetChannelString());

			

			// A null name disables OK and the text field; both the Swing setEnabled and the
			// field's own SetEnabled are called.
			if (mName != null)

			{

				mOKButton.setEnabled(true);

				mNameTextField.setEnabled(true);

				mNameTextField.SetEnabled(true);

			}

			else

			{

				mOKButton.setEnabled(false);

				mNameTextField.setEnabled(false);

				mNameTextField.SetEnabled(false);

			}

			

			mNextButton.setEnabled(true);

			mPreviousButton.setEnabled(true);

		}

		else

		{

			// Placeholder state for no selection: fixed text, the backlight-off colour, and OK,
			// Next, Previous and the name field disabled.
			mName = "No Channel";

			mLCDColour = cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_OFF.GetLCDBackgroundColor();

			mParent.setTitle("Select a Channel");

			mOKButton.setEnabled(false);

			mNextButton.setEnabled(false);

			mPreviousButton.setEnabled(false);

			mNameTextField.setEnabled(false);

			mNameTextField.SetEnabled(false);

		}

		

		mNameTextField.SetSelectedText(mName);

		

		// Raised around setColor so the change listener skips this programmatic update and
		// switching channels does not repaint strips; the finally block clears it even if setColor
		// throws.
		mSelfSettingColour = true;
		try
		{
			mColourChooser.setColor(mLCDColour);
		}
		finally
		{
			mSelfSettingColour = false;
		}
		

	}


	private class cColourChangedActionListener implements ChangeListener {



		public void stateChanged(ChangeEvent e) {
			
			
			
			if (mSelfSettingColour)
			{
				
				return;
				
			}

			

			Color LCDColor = mColourChooser.getColor();
			
			
			
			// The colour is applied as soon as it is picked; neither OK nor Close changes it or
			// reverts it.
			mParent.GetUserInterface().ApplyColorOverStrips(LCDColor);

			

		}

	}




	private class cEnterAction extends AbstractAction

	{

		public void actionPerformed(ActionEvent e)

		{

			// Enter acts only when exactly one channel is selected, and only when that channel has
			// a name.
			if (mSelectedChannels == null || mSelectedChannels.size() != 1)

			{

				return;

			}

			else if (mName != null)

			{

				cChannelBase Channel = mSelectedChannels.get(0);

				if (!mName.equals(mNameTextField.getText()))

				{

					mName = mNameTextField.getText();

					// Names are cut to 8 characters; for example, "Kick Drum 1" becomes "Kick
					// Dru".
					if (mName != null && mName.length() > 8) mName = mName.substring(0, 8);

					Channel.SetChannelName(mName);

				}

				

				// After committing, moves to the next channel, so repeated Enter presses step
				// through the channels naming each one; if GetNextChannel returns null,
				// MoveToNewChannel leaves the selection as is.
				MoveToNewChannel(Channel.GetParentFrame().GetNextChannel(Channel));

			}

		}

	}




	private class cNameResetButtonActionListener implements ActionListener {



		public void actionPerformed(ActionEvent e) {



			// Does nothing when no channel is selected. The default name is the
			// strip-type number plus one, so strip type number 0 gives "1".
			if (mSelectedChannels == null || mSelectedChannels.size() == 0) return;

			cChannelBase Channel = mSelectedChannels.get(0);

			String NewName = "" + (Channel.GetChannelStripTypeNumber() + 1);

			// Written to the channel at once, without waiting for OK, and the text field is then
			// updated to show it.
			Channel.SetChannelName(NewName);

			mNameTextField.setText(NewName);

		}

	}


	private void MoveToNewChannel(cChannelBase Channel)

	{

		// A null neighbour leaves the current selection and display unchanged.
		if (Channel != null)
		{
		
			// Clears and refills the existing list instead of replacing it, so the list must be
			// mutable; a list passed to SetSelectedChannels is changed in place.
			mSelectedChannels.clear();
	
			mSelectedChannels.add(Channel);
		    // Also tells the parent frame's glass pane about the new selection.
		    Channel.GetParentFrame().GetGlassPane().SetSelectedChannel(Channel);
	
			UpdateChannelDetails();
			
		}

	}


	private class cPreviousButtonActionListener implements ActionListener

	{

		public void actionPerformed(ActionEvent e)

		{

			if (mSelectedChannels == null || mSelectedChannels.size() == 0)

			{

				return;

			}

			else

			{

				cChannelBase Channel = mSelectedChannels.get(0);
				

				// Moves without writing any edited name text; the neighbour is looked up on the
				// channel's own parent frame.
				MoveToNewChannel(Channel.GetParentFrame().GetPreviousChannel(Channel));

			}

		}

	}




	private class cOKButtonActionListener implements ActionListener

	{

		public void actionPerformed(ActionEvent e)

		{

			if (mSelectedChannels == null || mSelectedChannels.size() == 0)

			{

				return;

			}

			else if (mName != null)

			{

				// Writes the name only if the text changed, using the same 8-character cut as
				// Enter, then asks the parent to close; with a null mName the click does nothing.
				if (!mName.equals(mNameTextField.getText()))

				{

					mName = mNameTextField.getText();

					if (mName != null && mName.length() > 8) mName = mName.substring(0, 8);

					cChannelBase Channel = mSelectedChannels.get(0);

					Channel.SetChannelName(mName);
					
				}

				mParent.CloseInitiated();

			}

		}

	}




	private class cCancelButtonActionListener implements ActionListener {



		public void actionPerformed(ActionEvent e) {



			// Closes without writing any pending name text; colour changes were already applied.
			mParent.CloseInitiated();



		}



	}



	
	private class cNextButtonActionListener implements ActionListener

	{

		public void actionPerformed(ActionEvent e)

		{

			if (mSelectedChannels == null || mSelectedChannels.size() == 0)

			{

				return;

			}

			else

			{

				cChannelBase Channel = mSelectedChannels.get(0);

				
				// Like Previous, this moves without committing the text field.
				MoveToNewChannel(Channel.GetParentFrame().GetNextChannel(Channel));
				
			}

		}

	}

	
}
