package com.galderex.javahelpviewer;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUIRunTimeConst;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTextElementListCellRenderer;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

//------------------------------------------------------------------------------
/**
* Top level class for providing a GUI wrapper around the cJavaHelpPanel class.
* <P> 
*/
//------------------------------------------------------------------------------
public class cJavaHelpWin extends JPanel
{
//------------------------------- Private Data ---------------------------------

	//Title panel and its components
	private cJPanelImageBorder	mTitleBarPanel;

	//Main panel and its components
	private cJPanelImageBorder	mMainPanel;

	//Java help panel
	private cJavaHelpPanel		mJavaHelpPanel;

	//Combo boxes
	private cJComboBox			mBackgroundCombo;
	private cJComboBox			mTextCombo;

	//Font manager
	private cFontManager		mFontManager;

//----------------------------- Public Methods ---------------------------------
	//
	/**
	* Constructor method.
	* <P>
	*/
	//--------------------------------------------------------------------------
	public cJavaHelpWin(cFontManager fontManager)
	{
		// The window stacks the title bar above the main panel in a single column, so it needs a
		// grid bag layout rather than the default flow layout.
		super(new GridBagLayout());

		setBackground(cJavaHelpResources.DEFAULT_BACKGROUND_COLOR);

		//Save off font manager
		mFontManager = fontManager;

		//Create main panel
		CreateBackgroundImagePanelLayer();

		//Initialise title panel
		InitialiseTitlePanel();
	}

//--------------------------- Private Methods ----------------------------------
	//
	/**
	* Creates this java help window's background image panel layer.
	* <P>
	*/
	//--------------------------------------------------------------------------
	private void CreateBackgroundImagePanelLayer()
	{
		//Create Title Bar panel
		mTitleBarPanel = new cJPanelImageBorder(
										null,
										cJavaHelpResources.mWhiteTitleBarBorder,
										cJavaHelpResources.DEFAULT_BACKGROUND_COLOR,
										cJavaHelpResources.WHITE_TITLE_BAR_INNER_COLOR,
										cJavaHelpResources.TITLE_PANEL_SIZE);
		// A horizontal box layout lets the glue and struts added in InitialiseTitlePanel spread
		// the labels and combo boxes across the title bar.
		mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel,BoxLayout.X_AXIS));

		//Create main panel
		mMainPanel = new cJPanelImageBorder(
										new GridBagLayout(),
										cJavaHelpResources.mDarkGreyPanelBorder,
										cJavaHelpResources.DEFAULT_BACKGROUND_COLOR,
										cJavaHelpResources.DARK_GREY_PANEL_INNER_COLOR,
										cJavaHelpResources.MAX_DARK_GREY_PANEL_SIZE);

		//...add title label and panel
		GridBagConstraints	GBConst = new GridBagConstraints();
		// This method must run before InitialiseTitlePanel, because that method adds its
		// components to mTitleBarPanel and its listeners read mJavaHelpPanel.
		GBConst.gridx			= 0;
		GBConst.gridy			= 0;
		GBConst.gridwidth		= 1;
		GBConst.gridheight		= 1;
		GBConst.fill			= GridBagConstraints.NONE;
		GBConst.anchor			= GridBagConstraints.CENTER;
		// This assigns a new Insets object, and the main panel step below changes it in place with
		// set, so the title bar keeps its own 4 above and 5 below.
		GBConst.insets			= new Insets(4,0,5,0);//top, left, bottom, right
		GBConst.weightx			= 0.0;
		GBConst.weighty			= 0.0;
		add(mTitleBarPanel,GBConst);

		//...add main panel
		GBConst.gridx			= 0;
		GBConst.gridy			= 1;
		GBConst.gridwidth		= 1;
		GBConst.gridheight		= 1;
		GBConst.fill			= GridBagConstraints.NONE;
		GBConst.anchor			= GridBagConstraints.CENTER;
		// Changing the shared Insets in place is only harmless because add is expected to copy the
		// constraints; it resets the margins to zero for the main panel.
		GBConst.insets.set(0,0,0,0);	//top, left, bottom, right
		GBConst.weightx			= 0.0;
		GBConst.weighty			= 0.0;
		add(mMainPanel,GBConst);

		//Create internal java help panel and add it to main panel
		mJavaHelpPanel = new cJavaHelpPanel(mFontManager,true);

		//Add panel to main panel
		GBConst.gridx			= 0;
		GBConst.gridy			= 0;
		GBConst.gridwidth		= 1;
		GBConst.gridheight		= 1;
		// BOTH fill with weights of 1.0 makes the help panel take the whole main panel, unlike the
		// two outer panels, which keep their own sizes.
		GBConst.fill			= GridBagConstraints.BOTH;
		GBConst.anchor			= GridBagConstraints.CENTER;
		GBConst.insets			= new Insets(0,0,0,0);//top, left, bottom, right
		GBConst.weightx			= 1.0;
		GBConst.weighty			= 1.0;
		mMainPanel.add(mJavaHelpPanel,GBConst);
	}

	//
	/**
	* Initialises the title bar panel.
	* <P>
	*/
	//--------------------------------------------------------------------------
	private void InitialiseTitlePanel()
	{
		//...title
		cJLabel		TitleLabel = new cJLabel(
									"HELP",
									cJavaHelpResources.LABEL_WHITE_TITLE_BAR_TITLE_STYLE,
									mFontManager);
		TitleLabel.setOpaque(false);

		cJLabel		BackgroundLabel = new cJLabel(
											"Background",
											cJavaHelpResources.LABEL_WHITE_TITLE_BAR_INFO_STYLE,
											mFontManager);
		TitleLabel.setOpaque(false);

		//... background combo box
		Color[]		BackgroundOptions = {cJavaHelpResources.HELP_BACKGROUND_COLOR,Color.WHITE};
		mBackgroundCombo = new cJComboBox(
								null,															//Model
								BackgroundOptions,												//Items
								cGUIRunTimeConst.LABEL_DEFAULT_STYLE,							//Combo box style
								new cJTextElementListCellRenderer(								//Combo box renderer
										mFontManager,
										cGUIRunTimeConst.TREE_DEFAULT_STYLE),
								null,															//No top component
								"",																//No title at top
								mFontManager,													//Font manager
								null);															//No alternate list model
		mBackgroundCombo.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The null check keeps a selection event from failing if one fires before the help
				// panel is assigned.
				if (mJavaHelpPanel!=null)
					mJavaHelpPanel.SetEditorBackgroundColor((Color)mBackgroundCombo.getSelectedItem());
			}
		});

		//...text
		cJLabel		TextLabel = new cJLabel(
									"Text",
									cJavaHelpResources.LABEL_WHITE_TITLE_BAR_INFO_STYLE,
									mFontManager);
		TitleLabel.setOpaque(false);

		//... text combo box
		Color[]		TextOptions = {cJavaHelpResources.HELP_TEXT_COLOR, Color.BLACK};
		mTextCombo = new cJComboBox(
								null,															//Model
								TextOptions,													//Items
								cGUIRunTimeConst.LABEL_DEFAULT_STYLE,							//Combo box style
								new cJTextElementListCellRenderer(								//Combo box renderer
										mFontManager,
										cGUIRunTimeConst.TREE_DEFAULT_STYLE),
								null,															//No top component
								"",																//No title at top
								mFontManager,													//Font manager
								null);															//No alternate list model
		mTextCombo.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The cast depends on TextOptions holding only Color items, since getSelectedItem
				// returns Object.
				if (mJavaHelpPanel!=null)
					mJavaHelpPanel.SetEditorTextColor((Color)mTextCombo.getSelectedItem());
			}
		});

		//Add components to title bar panel
		mTitleBarPanel.add(TitleLabel);
		// The glue at both ends and between the pairs spreads the free width evenly, and each 10
		// pixel strut keeps a label a fixed distance from its combo box.
		mTitleBarPanel.add(Box.createHorizontalGlue());
		mTitleBarPanel.add(BackgroundLabel);
		mTitleBarPanel.add(Box.createHorizontalStrut(10));
		mTitleBarPanel.add(mBackgroundCombo);
		mTitleBarPanel.add(Box.createHorizontalGlue());
		mTitleBarPanel.add(TextLabel);
		mTitleBarPanel.add(Box.createHorizontalStrut(10));
		mTitleBarPanel.add(mTextCombo);
		mTitleBarPanel.add(Box.createHorizontalGlue());
	}
}
