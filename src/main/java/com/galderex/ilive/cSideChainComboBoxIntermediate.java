package com.galderex.ilive;

import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.iUserControlManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The side chain source combo box of a gate or compressor: the channel's own signal, or any input
 * channel of the same mix rack, at one of the source points the owner offers. Each choice stands
 * for a source channel (0 to 63 within the mix rack) and a source point (an eSideChainSourcePoint
 * ordinal), the two parameters of the mixer's side chain source object.
 */
public class cSideChainComboBoxIntermediate extends cComboBoxIntermediateBase
{
	/** Where along a channel's processing a side chain takes its signal. */
	public enum eSideChainSourcePoint
	{
		/**
		 * The ordinal of each constant is the source point value the mixer gets, so the order must
		 * not change. The label shown may differ from the constant's name.
		 */
		POST_PREAMP	("Pre HPF"),
		POST_HPF	("Post HPF"),
		POST_GATE	("Post Gate"),
		POST_PEQ	("Post PEQ");

		private final String mName;

		private eSideChainSourcePoint(String Name)
		{
			mName = Name;
		}

		@Override
		public String toString()
		{
			return mName;
		}
	}

	/** A side chain source: an input channel within the mix rack, or SELF for the channel itself, at a source point. */
	public static class cSideChainComboBoxSource
	{
		/**
		 * This value is never sent to the mixer: GetValues gives the owner's own channel in its
		 * place.
		 */
		static final int					SELF	= -1;
		final int							mChannel;
		final eSideChainSourcePoint			mSourcePoint;
		private final String				mName;

		cSideChainComboBoxSource(int Channel, eSideChainSourcePoint SourcePoint, String Name)
		{
			mChannel = Channel;
			mSourcePoint = SourcePoint;
			mName = Name;
		}

		@Override
		public String toString()
		{
			return mName;
		}
	}

	/**
	 * These arrays set which points the combo offers, and in what order after the default choice.
	 */
	public static final eSideChainSourcePoint[]		GATE_SIDE_CHAIN_SOURCE_POINTS	= {eSideChainSourcePoint.POST_PREAMP, eSideChainSourcePoint.POST_HPF};
	public static final eSideChainSourcePoint[]		COMP_SIDE_CHAIN_SOURCE_POINTS	= {eSideChainSourcePoint.POST_HPF, eSideChainSourcePoint.POST_GATE,
		eSideChainSourcePoint.POST_PEQ};
	public static final cSideChainComboBoxSource	GATE_DEFAULT_SIDE_CHAIN_SOURCE_POINTS	= new cSideChainComboBoxSource(cSideChainComboBoxSource.SELF,
			eSideChainSourcePoint.POST_HPF, "Self");
	public static final cSideChainComboBoxSource	COMP_DEFAULT_SIDE_CHAIN_SOURCE_POINTS	= new cSideChainComboBoxSource(cSideChainComboBoxSource.SELF,
			eSideChainSourcePoint.POST_PEQ, "Self");

	/** The mixer object's first parameter: the source channel, then the source point. */
	private static final int		SOURCE_CHANNEL_PARAMETER	= 32768;
	private static final int		CHANNELS_PER_MIX_RACK		= 64;

	public final cJComboBox			mSideChainCombo;
	private final int				mOwnChannel;

	public cSideChainComboBoxIntermediate(String ComboObjectName, iSideChainParent Parent, iUserControlManager UserControlManager,
			String IntermediateObjectName, cJLabel.eLabelStyle Style, iLiveManager<?> LiveManager)
	{
		// Each position stands for two values, the source channel and the source point, as
		// GetValues and GetPosition exchange them.
		super(ComboObjectName, GetSources(Parent), 2, UserControlManager, IntermediateObjectName, Style, LiveManager);
		mSideChainCombo = mCombo;
		// This is the channel within the mix rack, counted from 0: channel 70 gives 6.
		mOwnChannel = Parent.GetChannelNumber() % CHANNELS_PER_MIX_RACK;
	}

	/** The default source, then every input channel of the mix rack at each source point. */
	private static Object[] GetSources(iSideChainParent Parent)
	{
		List<cSideChainComboBoxSource> Sources = new ArrayList<cSideChainComboBoxSource>();
		Sources.add(Parent.GetDefaultSideChainSource());
		// This is the mix rack's first channel: channel 70 gives 64. The choices then read "Ip 65"
		// to "Ip 128" while their channels stay 0 to 63.
		int FirstChannel = Parent.GetChannelNumber() - Parent.GetChannelNumber() % CHANNELS_PER_MIX_RACK;
		for (eSideChainSourcePoint Point : Parent.GetSideChainSourcePoints())
		{
			for (int Channel = 0; Channel < CHANNELS_PER_MIX_RACK; Channel++)
			{
				Sources.add(new cSideChainComboBoxSource(Channel, Point, String.format("Ip %d %s", FirstChannel + Channel + 1, Point)));
			}
		}
		return Sources.toArray();
	}

	/**
	 * Links (or with RemoveLinks unlinks) the combo box to the side chain source object
	 * SideChainSourceObject, and for a stereo pair also to RightSideChainSourceObject (null for a
	 * mono channel).
	 */
	public void CreateAssignments(String SideChainSourceObject, int RemoveLinks, String RightSideChainSourceObject)
	{
		LinkValues(SideChainSourceObject, SOURCE_CHANNEL_PARAMETER, RemoveLinks);
		if (RightSideChainSourceObject != null)
		{
			LinkValues(RightSideChainSourceObject, SOURCE_CHANNEL_PARAMETER, RemoveLinks);
		}
	}

	private cSideChainComboBoxSource GetSource(int Position)
	{
		return (cSideChainComboBoxSource)mCombo.getItemAt(Position);
	}

	@Override
	int GetPosition(int[] Values)
	{
		cSideChainComboBoxSource Default = GetSource(0);
		// The owner's channel at the default point shows as the default rather than as its own
		// numbered entry. At any other point it matches its numbered entry.
		if (Values[0] == mOwnChannel && Values[1] == Default.mSourcePoint.ordinal())
		{
			return 0;
		}
		for (int Position = 1; Position < mCombo.getItemCount(); Position++)
		{
			cSideChainComboBoxSource Source = GetSource(Position);
			if (Source.mChannel == Values[0] && Source.mSourcePoint.ordinal() == Values[1])
			{
				return Position;
			}
		}
		// No choice matches, for instance a point this owner does not offer.
		return -1;
	}

	@Override
	int[] GetValues(int Position)
	{
		// Out-of-range positions are clamped, so -1 gives the default. The list is never empty,
		// since GetSources always adds the default first.
		cSideChainComboBoxSource Source = GetSource(Math.max(0, Math.min(Position, mCombo.getItemCount() - 1)));
		return new int[] {(Source.mChannel == cSideChainComboBoxSource.SELF) ? mOwnChannel : Source.mChannel, Source.mSourcePoint.ordinal()};
	}
}
