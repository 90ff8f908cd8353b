package com.galderex.ilive;

import javax.swing.Icon;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * A unit in the PL device tree, shown by its name with the mix rack or surface icon.
 */
public class cPLANetTreeObjectUnit implements iPLANetTreeObject
{
	/**
	 * Null until SetIcons is called; a unit rendered before then has no icon.
	 */
	private static Icon		sStageBoxIcon;
	private static Icon		sSurfaceIcon;

	private final cUnitDiscoveryObjectBase	mUnit;

	public cPLANetTreeObjectUnit(cUnitDiscoveryObjectBase Unit)
	{
		mUnit = Unit;
	}

	/** Sets the icons every unit of the tree is drawn with. */
	public static void SetIcons(Icon StageBoxIcon, Icon SurfaceIcon)
	{
		sStageBoxIcon = StageBoxIcon;
		sSurfaceIcon = SurfaceIcon;
	}

	public void SetUpRenderCell(DefaultTreeCellRenderer Renderer)
	{
		ciLiveIdentity.eDRBoxType Type = mUnit.GetDRBoxType();
		// A unit with no box type yet is drawn with the mix rack icon.
		Icon UnitIcon = (Type != null && Type.IsSurface()) ? sSurfaceIcon : sStageBoxIcon;
		// All three icons are set because the renderer is shared between cells, whatever state the
		// node is drawn in.
		Renderer.setLeafIcon(UnitIcon);
		Renderer.setOpenIcon(UnitIcon);
		Renderer.setClosedIcon(UnitIcon);
	}

	@Override
	public String toString()
	{
		return ciLiveUtilityMethods.GetUnitNameOrDescription(mUnit);
	}
}
