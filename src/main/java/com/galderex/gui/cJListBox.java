package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.iAudioDriver;
import com.galderex.ahnet.iContinuousControllerDriver;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Color;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A single selection list whose selected index is a continuous controller net object, so the
 * mixer, the TFT rotary and the mouse can all move the selection. A window registers it with its
 * user control manager to let the rotary work on it.
 */
public class cJListBox extends JList implements iMVCController, iUserControl
{
	private static final String SELECTED_COLOUR_KEY = "cJListBox:SELECTED_COLOUR";

	/**
	 * The background of the selected row; a colour set in UIManager under SELECTED_COLOUR_KEY
	 * before this class is first used wins over the default.
	 */
	private static final Color SELECTED_COLOUR;

	static
	{
		Color SetSelectedColor = UIManager.getColor(SELECTED_COLOUR_KEY);
		SELECTED_COLOUR = (SetSelectedColor != null) ? SetSelectedColor : cGUICompileTimeConst.DEFAULT_TFT_ROTARY_SELECTED_WIDGET_COLOR;
	}

	private final DefaultListModel mListModel = new DefaultListModel();
	private final cDefaultListBoxModelContinuousControllerDeltaDrv mDefaultSelectionModel;
	/**
	 * This is volatile, so a change made on one thread is seen by the listener on another.
	 */
	private volatile boolean mEnsureIndexVisible = true;

	public cJListBox(cAHNet AHNet, String ObjectName, cFontManager FontManager, iTraceManager TraceManager)
	{
		this(AHNet, ObjectName, FontManager, TraceManager, new cJTextElementListCellRenderer(FontManager));
	}

	public cJListBox(cAHNet AHNet, String ObjectName, cFontManager FontManager, iTraceManager TraceManager,
			ListCellRenderer Renderer)
	{
		super();
		setModel(mListModel);
		mDefaultSelectionModel = new cDefaultListBoxModelContinuousControllerDeltaDrv(mListModel, AHNet, ObjectName, TraceManager);
		// This replaces the JList's default selection model, so mouse selections also go through
		// the controller driver.
		setSelectionModel(mDefaultSelectionModel);
		setCellRenderer(Renderer);
		setSelectionBackground(SELECTED_COLOUR);
		addListSelectionListener(new cEnsureSelectionVisibleListener());
	}

	public cJListBox(List<?> Items, cAHNet AHNet, String ObjectName, cFontManager FontManager,
			iTraceManager TraceManager, ListCellRenderer Renderer)
	{
		this(AHNet, ObjectName, FontManager, TraceManager, Renderer);
		RefreshDataInModel(Items);
	}

	public cJListBox(Object[] Items, cAHNet AHNet, String ObjectName, cFontManager FontManager,
			iTraceManager TraceManager, ListCellRenderer Renderer)
	{
		this(AHNet, ObjectName, FontManager, TraceManager, Renderer);
		for (Object Item : Items)
		{
			mListModel.addElement(Item);
		}
	}

	/**
	 * Unregisters the net object of the list's own selection model.
	 */
	public void Destruct()
	{
		mDefaultSelectionModel.Destruct();
	}

	/**
	 * The list's items; changing them moves the rotary's range with them.
	 */
	public DefaultListModel GetDefaultListModel()
	{
		return mListModel;
	}

	/**
	 * Replaces the items with Items.
	 */
	public void RefreshDataInModel(List<?> Items)
	{
		// Listeners see the list cleared, then one add for each item.
		mListModel.removeAllElements();
		for (Object Item : Items)
		{
			mListModel.addElement(Item);
		}
	}

	/**
	 * Selects Index through the selection model, as the rotary would, and scrolls it into view.
	 */
	public void SetSelectedIndex(int Index)
	{
		ListSelectionModel SelectionModel = getSelectionModel();
		// The index is written as a controller value, so the net object hears it. A model that
		// drives no net object is set directly.
		if (SelectionModel instanceof iContinuousControllerDriver)
		{
			((iContinuousControllerDriver) SelectionModel).WriteControllerValue(Index);
		}
		else
		{
			setSelectedIndex(Index);
		}
		if (mEnsureIndexVisible)
		{
			ensureIndexIsVisible(Index);
		}
	}

	/**
	 * The selected index as the selection model holds it; -1 when nothing is selected.
	 */
	public int GetSelectedIndex()
	{
		return getSelectedIndex();
	}

	/**
	 * Whether the list scrolls to show the selected item when the selection moves.
	 */
	public void SetEnsureIndexVisible(boolean EnsureIndexVisible)
	{
		mEnsureIndexVisible = EnsureIndexVisible;
	}

	/**
	 * The driver of the current selection model (a window may install its own); null when that
	 * model drives no net object.
	 */
	@Override
	public iAudioDriver GetAudioDriver()
	{
		ListSelectionModel SelectionModel = getSelectionModel();
		return (SelectionModel instanceof iAudioDriver) ? (iAudioDriver) SelectionModel : null;
	}

	@Override
	public int GetModelRange()
	{
		// This is the last index, so an empty list gives -1.
		return mListModel.getSize() - 1;
	}

	/**
	 * While connected to a user control the renderer draws the selected row in its selected
	 * colours.
	 */
	@Override
	public void SetUserControlSelected(boolean Selected)
	{
		// Only a renderer that can show the rotary selection is told. The repaint shows the change
		// either way.
		if (getCellRenderer() instanceof iTFTControllableListCellRenderer)
		{
			((iTFTControllableListCellRenderer) getCellRenderer()).SetTFTControlSelected(Selected);
		}
		repaint();
	}

	@Override
	public void setEnabled(boolean Enabled)
	{
		super.setEnabled(Enabled);
		// The renderer draws the rows, so it is told apart from the list's own enabled flag.
		if (getCellRenderer() instanceof iDisableableListCellRenderer)
		{
			((iDisableableListCellRenderer) getCellRenderer()).SetEnabled(Enabled);
		}
		repaint();
	}

	private class cEnsureSelectionVisibleListener implements ListSelectionListener
	{
		@Override
		public void valueChanged(ListSelectionEvent e)
		{
			int Index = getSelectedIndex();
			// The selection index is -1 when the selection is cleared, so nothing is scrolled
			// then.
			if (mEnsureIndexVisible && (Index >= 0))
			{
				ensureIndexIsVisible(Index);
			}
		}
	}
}
