package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.iAudioDriver;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Color;

import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * A combo box whose selection is a multi-pole switch net object: the selected index is the switch
 * position, so the mixer, the TFT rotary and the mouse can all change it. When it is given a user
 * control manager it registers with it, so clicking it connects it to the rotary.
 */
public class cJComboBox extends JComboBox implements iMVCController, iUserControl
{
	/**
	 * This is the key of the look and feel delegate that draws this combo box.
	 */
	private static final String uiClassID = "cJComboBoxUI";

	private static final String SELECTED_COLOUR_KEY = "cJComboBox:SELECTED_COLOUR";

	/**
	 * The background while the combo box is connected to a user control; a colour set in UIManager
	 * under SELECTED_COLOUR_KEY before this class is first used wins over the default.
	 */
	private static final Color SELECTED_COLOUR;

	static
	{
		// The colour is read once, when the class loads. Later changes to UIManager have no effect
		// on it.
		Color SetSelectedColor = UIManager.getColor(SELECTED_COLOUR_KEY);
		SELECTED_COLOUR = (SetSelectedColor != null) ? SetSelectedColor : cGUICompileTimeConst.DEFAULT_TFT_ROTARY_SELECTED_WIDGET_COLOR;
	}

	private final iUserControlManager mUserControlManager;
	private final iTraceManager mTraceManager;
	private cComboBoxModel mModel;
	private Color mDeselectedBackground;

	public cJComboBox(iUserControlManager UserControlManager, Object[] Items, cAHNet AHNet, String ObjectName,
			cFontManager FontManager, iTraceManager TraceManager)
	{
		this(UserControlManager, Items, cGUIRunTimeConst.LABEL_DEFAULT_STYLE, AHNet, ObjectName, FontManager, TraceManager);
	}

	public cJComboBox(iUserControlManager UserControlManager, Object[] Items, cJLabel.eLabelStyle Style, cAHNet AHNet,
			String ObjectName, cFontManager FontManager, iTraceManager TraceManager)
	{
		this(UserControlManager, Items, Style, new cJTextElementListCellRenderer(FontManager, Style), AHNet, ObjectName,
				FontManager, TraceManager);
	}

	public cJComboBox(iUserControlManager UserControlManager, Object[] Items, ListCellRenderer Renderer, cAHNet AHNet,
			String ObjectName, cFontManager FontManager, iTraceManager TraceManager)
	{
		this(UserControlManager, Items, cGUIRunTimeConst.LABEL_DEFAULT_STYLE, Renderer, AHNet, ObjectName, FontManager,
				TraceManager);
	}

	/**
	 * @param UserControlManager connects the combo box to the rotary when it is clicked; null for a
	 * combo box no user control works on
	 * @param Items the choices
	 * @param Style the font of the combo box
	 * @param Renderer draws the choices
	 * @param AHNet the network the switch net object is registered on; null for none
	 * @param ObjectName the name of the switch net object
	 */
	public cJComboBox(iUserControlManager UserControlManager, Object[] Items, cJLabel.eLabelStyle Style,
			ListCellRenderer Renderer, cAHNet AHNet, String ObjectName, cFontManager FontManager,
			iTraceManager TraceManager)
	{
		super();
		mUserControlManager = UserControlManager;
		mTraceManager = TraceManager;
		// The model registers the switch net object, so Destruct must be called to unregister it.
		mModel = new cComboBoxModel(Items, AHNet, ObjectName, TraceManager);
		setModel(mModel);
		setEditable(false);
		setRenderer(Renderer);
		FontManager.InstallCustomFont(this, Style.mFont);
		// This is the background at construction. It is restored whenever the combo box leaves the
		// user control.
		mDeselectedBackground = getBackground();
		if (mUserControlManager != null)
		{
			// The combo box registers so that a click can connect it. It stays registered until
			// Destruct.
			mUserControlManager.AddUserControlListener(this);
		}
	}

	@Override
	public String getUIClassID()
	{
		return uiClassID;
	}

	/**
	 * Unregisters the switch net object and leaves the user control manager.
	 */
	public void Destruct()
	{
		if (mUserControlManager != null)
		{
			mUserControlManager.RemoveUserControlListener(this);
		}
		// The combo box leaves the manager before its model goes, so the manager stops reaching
		// the model before the switch net object is unregistered.
		mModel.Destruct();
	}

	/**
	 * Replaces the choices with Items, on a new switch net object named ObjectName. A combo box
	 * connected to the rotary is disconnected first, as its old net object goes.
	 */
	public void InstallNewDefaultComboBoxModel(Object[] Items, cAHNet AHNet, String ObjectName)
	{
		if ((mUserControlManager != null) && mUserControlManager.IsThisControllerConnected(this))
		{
			mUserControlManager.DisconnectThisController(this);
		}
		// the old model goes first, so the new one can take its name on the network
		mModel.Destruct();
		mModel = new cComboBoxModel(Items, AHNet, ObjectName, mTraceManager);
		setModel(mModel);
	}

	public void SetRigidSize(int Width, int Height)
	{
		cUtilityMethods.SetRigidSize(this, Width, Height);
	}

	@Override
	public iAudioDriver GetAudioDriver()
	{
		return mModel;
	}

	@Override
	public int GetModelRange()
	{
		// This counts the positions between the bounds: bounds 0 and 4 give 4.
		return mModel.GetSwitchRangeUpper() - mModel.GetSwitchRangeLower();
	}

	/**
	 * While connected to a user control the combo box is drawn on the selected colour and its
	 * renderer draws the shown value in its selected text colour.
	 */
	@Override
	public void SetUserControlSelected(boolean Selected)
	{
		// Only a renderer that knows about TFT selection changes how it draws the shown value;
		// other renderers draw as before.
		if (getRenderer() instanceof iTFTControllableListCellRenderer)
		{
			((iTFTControllableListCellRenderer) getRenderer()).SetTFTControlSelected(Selected);
		}
		// The repaint is needed even when the background does not change, because the renderer's
		// selected state alone changes the drawing.
		setBackground(Selected ? SELECTED_COLOUR : mDeselectedBackground);
		repaint();
	}

	@Override
	public void setEnabled(boolean Enabled)
	{
		super.setEnabled(Enabled);
		// A renderer that can be disabled follows the combo box's enabled state.
		if (getRenderer() instanceof iDisableableListCellRenderer)
		{
			((iDisableableListCellRenderer) getRenderer()).SetEnabled(Enabled);
		}
	}

	/**
	 * The switch model; its range follows the items as they are added and removed, so the rotary
	 * always covers every choice.
	 */
	private static class cComboBoxModel extends cDefaultComboBoxModelMultiPoleSwitchDrv
	{
		public cComboBoxModel(Object[] Items, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
		{
			super(Items, AHNet, ObjectName, TraceManager);
		}

		@Override
		public void addElement(Object Item)
		{
			super.addElement(Item);
			// Each change to the items recalculates the range, so the switch positions always
			// match the items.
			RecalculateModelRange();
		}

		@Override
		public void insertElementAt(Object Item, int Index)
		{
			super.insertElementAt(Item, Index);
			RecalculateModelRange();
		}

		@Override
		public void removeElementAt(int Index)
		{
			super.removeElementAt(Index);
			RecalculateModelRange();
		}

		@Override
		public void removeElement(Object Item)
		{
			super.removeElement(Item);
			RecalculateModelRange();
		}

		@Override
		public void removeAllElements()
		{
			super.removeAllElements();
			RecalculateModelRange();
		}
	}
}
