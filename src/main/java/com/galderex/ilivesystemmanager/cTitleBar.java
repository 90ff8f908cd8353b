/*
 * Builds a transparent title bar inside a dark grey image-bordered panel, with an optional title
 * label at the left and a row of buttons at the right. The bar starts hidden, and the add and
 * remove methods for buttons and title keep it visible only while it holds a title or at least one
 * button. mButtons records the buttons in order so RemoveButton can rebuild the button row.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iInternalFrame;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class cTitleBar extends JPanel
{
	private static final int BUTTON_SPACE = 5;
	
	private iInternalFrame	mParentInternalFrame;
	
	private ciLiveSystemManager miLiveSystemManager;
	
	private JPanel					mLabelPanel;
	private JPanel					mButtonPanel;
	private cJPanelImageBorder		mImagePanel;
	private List<AbstractButton>	mButtons;
	private JLabel					mTitleLabel;
	
	public cTitleBar(iInternalFrame Parent,ciLiveSystemManager iLiveSystemManager)
	{
		super(new GridBagLayout());
		miLiveSystemManager = iLiveSystemManager;
		setOpaque(false);
		setBackground(cGUICompileTimeConst.TRANSPARENT_COLOR);
		mParentInternalFrame = Parent;
		CreateComponents();
		setVisible(false);
	}
	
	private void CreateComponents()
	{
		// Initial capacity 3, growing by 1 per extra button.
		mButtons = new Vector<AbstractButton>(3,1);
		
		mLabelPanel = new JPanel();
		cUtilityMethods.MakeTransparent(mLabelPanel);
		mLabelPanel.setLayout(new BoxLayout(mLabelPanel,BoxLayout.X_AXIS));
		
		mButtonPanel = new JPanel();
		cUtilityMethods.MakeTransparent(mButtonPanel);
		mButtonPanel.setLayout(new BoxLayout(mButtonPanel,BoxLayout.X_AXIS));
		
		mImagePanel = new cJPanelImageBorder(new GridBagLayout(),
				miLiveSystemManager.GetBorderRepository().mDarkGreyPanelBorder,null,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,null);
		
		// One constraints object is reused, with every field reset before each add. The label
		// panel sits in column 0 at LINE_START and the button panel in column 1 at LINE_END, and
		// their equal weights split any spare width.
		GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth=1;
		GBConst.gridheight=1;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		
		mImagePanel.add(mLabelPanel,GBConst);
		
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth=1;
		GBConst.gridheight=1;
		GBConst.anchor = GridBagConstraints.LINE_END;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		
		mImagePanel.add(mButtonPanel,GBConst);
		
		// The image panel fills the whole bar in both directions.
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth=1;
		GBConst.gridheight=1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		
		add(mImagePanel,GBConst);
	}
	
	public void AddButton(AbstractButton Button)
	{
		mButtons.add(Button);
		mButtonPanel.add(Button);
		// Each button is followed by a 5-pixel strut, so the last button also has a gap on its
		// right.
		mButtonPanel.add(Box.createHorizontalStrut(BUTTON_SPACE));
		setVisible(true);
	}
	
	public void RemoveButton(AbstractButton Button)
	{
		mButtons.remove(Button);
		// The row is rebuilt from the list because each button has a strut after it that removing
		// the button alone would leave behind.
		mButtonPanel.removeAll();
		for(AbstractButton ListButton : mButtons)
		{
			mButtonPanel.add(ListButton);
			mButtonPanel.add(Box.createHorizontalStrut(BUTTON_SPACE));
		}
		mButtonPanel.revalidate();
		mButtonPanel.repaint();
		// Stays visible while at least one button or a title remains.
		setVisible((mButtons.size() == 0) &&
					(mTitleLabel == null) ? false : true);
	}
	
	public void AddTitle(JLabel Title)
	{
		mTitleLabel = Title;
		// Clearing first makes a second call replace the earlier label instead of adding beside
		// it.
		mLabelPanel.removeAll();
		mLabelPanel.add(mTitleLabel);
		setVisible(true);
	}
	
	public void RemoveTitle()
	{
		mLabelPanel.remove(mTitleLabel);
		mTitleLabel = null;
		// With the title gone, the bar stays visible only while buttons remain.
		setVisible(mButtons.size() == 0 ? false : true);
	}
}
