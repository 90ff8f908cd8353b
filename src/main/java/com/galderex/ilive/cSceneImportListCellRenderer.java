package com.galderex.ilive;

import com.galderex.gui.cJLabel;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Draws the mixer's scene list of the scene import/export window: each scene with a tick when it
 * holds something, on the selected colour when it is selected or a copy from the USB would land
 * on it.
 */
public class cSceneImportListCellRenderer extends cJLabel implements ListCellRenderer
{
	private final iSceneImportExportWin mParent;
	private final iLiveManager<?> mLiveManager;
	private final Icon mTickIcon;
	private final cPatchIntermediateManager mPatchIntermediateManager;

	public cSceneImportListCellRenderer(iSceneImportExportWin Parent, iLiveManager<?> LiveManager, cJLabel.eLabelStyle LabelStyle, Icon TickIcon,
			cPatchIntermediateManager PatchIntermediateManager)
	{
		super("", LabelStyle, LiveManager.GetFontManager());
		mParent = Parent;
		mLiveManager = LiveManager;
		mTickIcon = TickIcon;
		mPatchIntermediateManager = PatchIntermediateManager;
		// Opaque, or the background set below is not painted.
		setOpaque(true);
	}

	@Override
	public Component getListCellRendererComponent(JList List, Object Value, int Index, boolean Selected, boolean HasFocus)
	{
		SetText(Value == null ? "" : Value.toString());
		// Without a stage box there is no patch order, and every row maps to its own index.
		int[] PatchOrder = mLiveManager.GetStageBoxDiscoveryObject() == null ? new int[0] : mLiveManager.GetStageBoxDiscoveryObject().GetPatchOrderCopy();
		// A row past the patch order is taken as its own patch number.
		int Patch = Index < PatchOrder.length ? PatchOrder[Index] : Index;
		setIcon(mPatchIntermediateManager.GetPatchAllocation(Patch) ? mTickIcon : null);
		// The background comes only from the window's highlight test, which covers both selection
		// and a USB copy target, not from Selected.
		boolean Highlighted = mParent.GetSBCSceneShouldBeHighlited(Index);
		setBackground(Highlighted ? List.getSelectionBackground() : List.getBackground());
		return this;
	}
}
