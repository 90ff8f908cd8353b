package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAviomNetObject;
import com.galderex.ilive.cCard;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.optioncards.cOptionCardIdentity;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.dnd.DragGestureEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This panel is for the INPUT OUTPUT MATRIX tab.
 *
 */
public class cExpanderIOPanel extends cRemoteAudioPanel
{
	private cImageManager 		mImageManager;
	
	private cExpanderInnerPanel[]	mExpanderInnerPanels;
	private JPanel					mChannelsPanel;

	
	public cExpanderIOPanel ( ciLiveSystemManager LiveManager, cUnitDiscoveryObjectBase UnitDiscoveryObjectBase, 
		cInputOutputInternalWindow Parent,
	cOptionCardIdentity.eOCType OCType, int BoxNumber)
	{
		super( LiveManager, UnitDiscoveryObjectBase, Parent, OCType, BoxNumber);
		setOpaque( false);
	}
	
	@Override
	public void Destruct()
	{
		// CreatePanel must have run before this, because both inner panels are dereferenced
		// without a null check.
		mExpanderInnerPanels[0].Destruct();
		mExpanderInnerPanels[1].Destruct();
		
		super.Destruct();
	}

	@Override
	public cAviomNetObject GetAviomNetObjectForChannel(int Channel)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

	
	@Override
	public boolean HasAviomNetObjects()
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}
	
	@Override
	public void	ClearPainting	()
	{
		super.ClearPainting();
		// The outer paint is cleared first, then each Expander's card paint.
		mExpanderInnerPanels[0].ClearPainting();
		mExpanderInnerPanels[1].ClearPainting();
	}
	
	@Override
	public void	PaintInput (		int Connection	)
	{
		// The base class paints the remote channel first. Then each Expander repaints its own
		// cards.
		super.PaintInput(Connection);
		// Now tell the Expander panels so their cards can be painted
		mExpanderInnerPanels[0].RemoteChannelPainted(Connection);
		mExpanderInnerPanels[1].RemoteChannelPainted(Connection);
	}

	@Override
	public void	PaintInput (		int Connection, boolean ImmediateRepaint	)
	{
		super.PaintInput( Connection, ImmediateRepaint);
		// Now tell the Expander panels so their cards can be painted
		mExpanderInnerPanels[0].RemoteChannelPainted(Connection);
		mExpanderInnerPanels[1].RemoteChannelPainted(Connection);
	}

	@Override
	public void	PaintOutput (		int Connection	)
	{
		super.PaintOutput( Connection);
		// Now tell the Expander panels so their cards can be painted
		mExpanderInnerPanels[0].RemoteChannelPainted(Connection);
		mExpanderInnerPanels[1].RemoteChannelPainted(Connection);
	}

	@Override
	public void	PaintOutput (		int Connection, boolean ImmediateRepaint	)
	{
		super.PaintOutput( Connection , ImmediateRepaint);
		// Now tell the Expander panels so their cards can be painted
		mExpanderInnerPanels[0].RemoteChannelPainted(Connection);
		mExpanderInnerPanels[1].RemoteChannelPainted(Connection);
	}

	@Override
	public void	PaintStereoInput (		int LeftConnection, int RightConnection	)
	{
		super.PaintStereoInput(LeftConnection,  RightConnection);
	}

	@Override
	public void	PaintStereoInput(		int LeftConnection, int RightConnection, boolean ImmediateRepaint	)
	{
		super.PaintStereoInput( LeftConnection,  RightConnection, ImmediateRepaint);
	}
	
	@Override
	public void	PaintStereoOutput (		int LeftConnection, int RightConnection	)
	{
		super.PaintStereoOutput(LeftConnection,  RightConnection);
	}

	@Override
	public void	PaintStereoOutput(		int LeftConnection, int RightConnection, boolean ImmediateRepaint	)
	{
		super.PaintStereoOutput(LeftConnection,  RightConnection, ImmediateRepaint);
	}
	
	@Override
	protected void CreatePanel	()
	{
		this.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		mImageManager = miLiveSystemManager.GetImageManager();

		CreateRALabels();
		
		// Create the 2 Expander panels here...
		mExpanderInnerPanels = new cExpanderInnerPanel[ 2];
		mExpanderInnerPanels[0] = new cExpanderInnerPanel( 0, mUnitDiscoveryObject, mParent);
		mExpanderInnerPanels[1] = new cExpanderInnerPanel( 1, mUnitDiscoveryObject, mParent);

		DoLayout();
	}
	
	/**
	 * Handles the remote audio labels on the top of the panel
	 * they are created and a layout maintained in the panel mChannelsPanel
	 */
	private void	CreateRALabels	()
	{
		// There is one label per channel from mMinChannel to mMaxChannel inclusive. The label text
		// is one-based, while the channel number stays zero-based.
		mRemoteChannelLabels = new cRAChannelLabel[ mMaxChannel - mMinChannel + 1];
		mChannelsPanel = new JPanel( new GridBagLayout() );
		cUtilityMethods.MakeTransparent( mChannelsPanel);
		GridBagConstraints GBConst = new GridBagConstraints();
		
		setLayout( new GridBagLayout());
		for ( int i=0; i< mRemoteChannelLabels.length; i ++)
		{
			mRemoteChannelLabels[i] = new cRAChannelLabel( this,  ""+(i+mMinChannel+1), i+mMinChannel, true, true);
			mRemoteChannelLabels[i].setBorder( BorderFactory.createLineBorder( Color.BLACK) );
			// The labels sit in rows of 8. For example, label 10 goes to column 2, row 1.
			GBConst.gridx = i % 8;
			GBConst.gridy = i / 8;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.fill = GridBagConstraints.BOTH;
			GBConst.insets = new Insets(0,0,0,0);
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			mChannelsPanel.add( mRemoteChannelLabels[i], GBConst);
		}
	}
	/**
	 * Lays out the Channels Panel containing the remote audio labels, and also Expander 1 + 2
	 */
	private void DoLayout()
	{
		setLayout (new GridBagLayout());
		GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		add( mChannelsPanel, GBConst);
		
		GBConst.gridy = 1;
		add( mExpanderInnerPanels[0], GBConst);

		GBConst.gridy = 2;
		add( mExpanderInnerPanels[1], GBConst);
}

	
	/**
	 * Panel for one Expander: its title, its 2 card panels and,
	 * in a second column, the Port B detail panel.
	 */
	private class cExpanderInnerPanel extends JPanel implements iCardPanelOwner
	{
		private JLabel					mNameLabel;
		private JLabel					mImage;
		
		private cPortBInfoPanel			mPortBInfoPanel;

		private JLabel					mExpanderTitle;			// Expander 1/2 label
		public int						mLinkNum;				// 0 or 1 - which Expander based on construction
		private int						mStartRemoteChannel;
		private	cUnitDiscoveryObjectBase	mExpanderDiscoveryObject;
		private cInputOutputInternalWindow mParent;
		// Possible 2 cards to be dropped into this panel...
		private cCardPanel[]			mCardPanels = new cCardPanel[ 2];
		private boolean					mPresent = false;			// if Expander is present
		private int						mFirstRemoteInput;
		private cExpanderMapperListener	mExpanderMappingListener;
		
		public cExpanderInnerPanel( int LinkNum, cUnitDiscoveryObjectBase ExpanderDiscovery, cInputOutputInternalWindow Parent)
		{
			setOpaque( false);
			setBorder( BorderFactory.createLineBorder( Color.WHITE) );
			cUtilityMethods.SetRigidSize(this, new Dimension( 558, 120));
			mLinkNum = LinkNum;
			mParent = Parent;
			
			// Which Expander am I ? 
			ciLiveIdentity.eExpanderMixRackType ExType = 
				( mLinkNum == 0 ) ? ciLiveIdentity.eExpanderMixRackType.EXPANDER_1 : ciLiveIdentity.eExpanderMixRackType.EXPANDER_2;
			
			// Will get  a null if not present...
			mExpanderDiscoveryObject = miLiveSystemManager.GetExpanderEvenIfNull( ExType );
			// Which Stream to start on 
			mStartRemoteChannel = miLiveSystemManager.GetExpanderMapper( 0).GetExpanderStartChannel( mLinkNum);
			
			// Expander 1 inputs start at remote input 0 and Expander 2 inputs start at 32. Input
			// clicks and drags add this offset.
			mFirstRemoteInput = mLinkNum == 0 ? 0 : 32;
			
			Create();
			mExpanderMappingListener = new cExpanderMapperListener();
			// This listener must be removed in Destruct, otherwise the mapper keeps calling a
			// discarded panel.
			miLiveSystemManager.GetExpanderMapper( 0).AddChangeListener(  mExpanderMappingListener);
		}
		public void Destruct()
		{
			miLiveSystemManager.GetExpanderMapper( 0).RemoveChangeListener(  mExpanderMappingListener);
			
			if ( mPortBInfoPanel != null )
			{
				mPortBInfoPanel.Destruct();
			}
		}	
		/**
		 * Need to create Label - "Expander 1" or "Expander 2"
		 */
		private void Create()
		{
					ciLiveIdentity.eExpanderMixRackType Type = ciLiveIdentity.eExpanderMixRackType.values()[ mLinkNum];
		
					
			cFontManager FontMan = miLiveSystemManager.GetFontManager();
			// mPresent becomes true only here. While it is false, the card panels and the Port B
			// panel are never created, so ClearPainting, RemoteChannelPainted and
			// PaintCardConnection return early.
			if ( mExpanderDiscoveryObject != null)
			{
				mPresent = true;
				
				// Create the top label
				String Title = String.format("%s [ Expander %d ]", mExpanderDiscoveryObject.GetUnitName(), mLinkNum+1);
				mExpanderTitle = new cJLabel( Title, JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);
				// Need Port B information for this Expander...
				cOptionCardIdentity.eOptionCard OptionCard = mExpanderDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetOptionCard( cOptionCardIdentity.eOCType.OCB );
				// NameBase uses the zero-based link number ("Expander 0" or "Expander 1"), unlike
				// the one-based title. Net object and switch names built from it depend on this.
				String NameBase = "Expander "+mLinkNum;
				// Handle MMO differently...
				if ( OptionCard == cOptionCardIdentity.eOptionCard.MINI_MULTI_OUT )
				{
					mPortBInfoPanel = new cPortBInfoPanelMMO( OptionCard, NameBase, mLinkNum, FontMan);
				}
				else
				{
					mPortBInfoPanel = new cPortBInfoPanel( OptionCard, NameBase, mLinkNum, FontMan);
				}
					// create the 2 card panels ...
				CreateCardPanels();
				DoLayout();
				
			}
			else
			{
				DoEmptyLayout();
			}
		}
		private void CreateCardPanels()
		{
			cCard Card0 = mExpanderDiscoveryObject.GetCardManager().GetCard( 0);
			
			mCardPanels[ 0] = new cCardPanel( miLiveSystemManager, mExpanderDiscoveryObject, 0, Card0 , 0, this);
			
			cCard Card1 = mExpanderDiscoveryObject.GetCardManager().GetCard( 1);
			
			mCardPanels[ 1] = new cCardPanel( miLiveSystemManager, mExpanderDiscoveryObject, 1, Card1 , 0, this);
		}
		
		public void	ChannelSelected (		int RAChannel	)
		{
			if( mPortBInfoPanel != null)
			{
				mPortBInfoPanel.ChannelSelected( RAChannel);
			}
		}

		public void	ChannelSelectedRange (		int ChannelStart, int ChannelEnd	)
		{
			if( mPortBInfoPanel != null)
			{
				mPortBInfoPanel.ChannelSelectedRange( ChannelStart, ChannelEnd);
			}
		}
		
		private void DoLayout()
		{	GridBagConstraints GBConst = new GridBagConstraints();
			setLayout( new GridBagLayout() );
			GBConst.gridwidth = 2;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.BOTH;
			GBConst.anchor = GridBagConstraints.NORTHWEST;
			GBConst.insets = new Insets(5,5,0,0);
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			JPanel TitlePanel = new JPanel();
					
			mExpanderTitle.setHorizontalAlignment( JLabel.LEFT);
			TitlePanel.add( mExpanderTitle);
			TitlePanel.setOpaque( false);
			add( mExpanderTitle, GBConst);
			
			// Now the Card Panels...
			JPanel CardsPanel = new JPanel();
			CardsPanel.setBackground( Color.red);
			CardsPanel.setLayout( new BoxLayout( CardsPanel, BoxLayout.Y_AXIS));
			GBConst.anchor = GridBagConstraints.CENTER;

			GBConst.gridwidth = 1;
			GBConst.gridy = 2;
			CardsPanel.add( mCardPanels[ 0] );
			CardsPanel.add( mCardPanels[ 1] );
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.weighty = 1;
			// The cards panel is fixed at the first card's width and at twice its height, one slot
			// per card.
			cUtilityMethods.SetRigidSize( CardsPanel, new Dimension( mCardPanels[0].getPreferredSize().width, 2 * mCardPanels[0].getPreferredSize().height));
			add( CardsPanel, GBConst);

			GBConst.gridx = 1;
			GBConst.gridy = 2;
			GBConst.gridheight = 2;
			GBConst.insets = new Insets(7,0,0,0);
			add( mPortBInfoPanel, GBConst);
		}
		/**
		 * Just lays out when there is no Expander...
		 */
		public void DoEmptyLayout()
		{
			setLayout( new GridBagLayout() );
			GridBagConstraints GBConst = new GridBagConstraints();
			
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.BOTH;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			String Title = "No Expander " +( mLinkNum+1);
			cJLabel TitleLabel = new cJLabel( Title, JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, miLiveSystemManager.GetFontManager() );
			add( TitleLabel, GBConst);
		}
		public void	UpdateChannelMapping (		)
		{
            // After a remap, existing card paint no longer matches the new start channel, so it is
            // cleared.
            mStartRemoteChannel = miLiveSystemManager.GetExpanderMapper( 0).GetExpanderStartChannel( mLinkNum);
			this.ClearPainting();
		}
		
        public void	ClearPainting	()
		{
			if( mPresent == false )
			{
				return;
			}
			for ( cCardPanel CardPanel : mCardPanels)
			{
				CardPanel.ClearPainting();
			}
		}
        public void	RemoteChannelPainted (		int RemoteChannel	)
		{
			if( mPresent == false )
			{
				return;
			}
			if ( mParent.GetAssignState() == cInputOutputInternalWindow.eAssignState.SINGLE_ASSIGN  )
			{
				// This updates the Port B info on both inner panels, not just this one. Because
				// the outer panel calls this method on each inner panel, both info panels are
				// updated twice per paint.
				mExpanderInnerPanels[0].ChannelSelected( RemoteChannel);
				mExpanderInnerPanels[1].ChannelSelected( RemoteChannel);
			}
			else
			{
				// In range mode the selection bounds come from the parent window rather than from
				// RemoteChannel.
				int Start = mParent.GetSelectedStert();
				int End = mParent.GetSelectedEnd();
				mExpanderInnerPanels[0].ChannelSelectedRange( Start, End);
				mExpanderInnerPanels[1].ChannelSelectedRange( Start, End);			
			}
			int Connection  = RemoteChannel;
						// Hmm PaintCardConnection will need to adjust according to channel mapper...
			PaintCardConnection( Connection, false);
			repaint();
		}
		
        /**
		 * Will need to find if this repainting is for this expander - note the Expander mapper
		 * is really a zoned channel mapper...
         * @param ChannelMapperIndex
         * @param Input
         */
		public void	PaintCardConnection (		int ChannelMapperIndex, boolean Input	)
		{
			if( mPresent == false )
			{
				return;
			}
			cSocket Socket = null;
			// May need to check for input or output...
			// test to see if the remote audio channel index is for us...
			int Index = ChannelMapperIndex - mStartRemoteChannel +48;
			if ( 0 <= Index && Index < 80)
			{
				Socket = mExpanderDiscoveryObject.GetCardManager().GetSocketLookup( Index, false);
			}
			if ( Socket != null)
			{
				// The socket's parent card index (0 or 1) picks which of the two card panels draws
				// the connection.
				mCardPanels[Socket.GetParentCard().GetCardIndex()].PaintConnection( Socket);
			}
			// input of Expander - i.e. B 1 .... B4
			int IpIndex = ChannelMapperIndex - mFirstRemoteInput;
			// The input lookup runs even when an output socket was found above, so one channel can
			// paint both an output and an input socket.
			if ( 0 <= IpIndex && IpIndex < 80)
			{
				Socket = mExpanderDiscoveryObject.GetCardManager().GetSocketLookup( IpIndex, true);
			}
			if ( Socket != null)
			{
				mCardPanels[Socket.GetParentCard().GetCardIndex()].PaintConnection( Socket);
			}
		}
		
		// Methods from interface iCardPanelOwner
		// we want Remote Audio...
		@Override
		public void AddAssignmentModeStateChangeListener	(		ChangeListener AssignmentModeStateChangeListener	)
		{
			mParent.AddAssignmentModeStateChangeListener(AssignmentModeStateChangeListener);
		}

		@Override
		public cInputOutputInternalWindow.eAssignState GetAssignState	(		)
		{
			return mParent.GetAssignState();
		}

		@Override
		public void	RemoveAssignmentModeStateChangeListener (		ChangeListener AssignmentModeStateChangeListener	)
		{
			mParent.RemoveAssignmentModeStateChangeListener( AssignmentModeStateChangeListener);
		}

		// Clients of cCardPanel notify thru this method when an edit has taken place...
		@Override
		public void SetAudioSource(		cAudioSource AudioSource	)
		{
			mParent.SetAudioSource(  AudioSource);
		}

		// Client of cCardPanel notifies the owner of the Audio Source that a card
		// has been selected - thus this card needs to advise the parent WHICH card 
		// has been selected...
		@Override
		public void SetSelectedCardIdent (		int CardIdent	)
		{
			mParent.SetSelectedCardIdent(  CardIdent);
			// Expanders do not support the bodge port
			mParent.SetBodgeOCType(cOptionCardIdentity.eOptionCard.NOT_FITTED);
		}

		

		@Override
		public void InputXLRClicked(cXLR xlr)
		{
			// Offset the xlr's channel mapper index by this Expander's first remote input
			int RAChannelNum = xlr.mChannelMapperIndex + mFirstRemoteInput;	//  32 for expander 2
			
			// RAChNum is the Stage box channel, not the global RA Channel Num (for channel mapper)
			cRemoteAudioChannel RAChannel = GetRemoteAudioChannelObject( mRemoteChannelLabels[RAChannelNum].mRAChannelNum);

			miLiveSystemManager.GetUserInterface().RemoteBClicked(RAChannel);

			// Parent may need it..
			mParent.RemoteBClicked(RAChannel);
		}

		@Override
		public void OutputXLRClicked(cXLR xlr)
		{
			// Convert the xlr's channel mapper index to this Expander's remote channel
			int RAChannelNum = xlr.mChannelMapperIndex - 48 + mStartRemoteChannel;
			
			// RAChNum is the Stage box channel, not the global RA Channel Num (for channel mapper)
			cRemoteAudioChannel RAChannel = GetRemoteAudioChannelObject( mRemoteChannelLabels[RAChannelNum].mRAChannelNum);

			miLiveSystemManager.GetUserInterface().RemoteBClicked(RAChannel);

			// Parent may need it..
			mParent.RemoteBClicked(RAChannel);
		}

		
		@Override
		public void DragGestureRecognized(DragGestureEvent DragEvent, cSocket Socket, cXLR XLR, iDragCreator DragCreator)
		{
			// Am I an Input or an Output ?
			if ( Socket.IsOutput() )
			{
				OutputDragGesture(DragEvent, Socket);
			}
			else if ( Socket.IsInput() )
			{
				InputDragGesture(DragEvent, Socket);
				
			}
		}
		
		public void OutputDragGesture(DragGestureEvent DragEvent, cSocket Socket)
		{
			// RAChannelNum is the remote audio channel number for the 'current'
			// remote channel - i.e. just E 1,2,3,4 of 1st card etc.
			// We want the real number as an input channel.
			int RAChannelNum = Socket.GetSocketNumber() - 48 + mStartRemoteChannel;
			cRemoteAudioChannel RAChannel = GetRemoteAudioChannelObject( RAChannelNum );

			// Outputs convert the socket number with this Expander's start channel, as an output
			// click does. Inputs add the first remote input offset.
			DragEvent.startDrag( null, new cESTransferHandler( RAChannel, mRemoteChannelLabels[RAChannelNum]) );
		}
		
		public void InputDragGesture(DragGestureEvent DragEvent, cSocket Socket)
		{
			// RAChannelNum is the remote audio channel number for the 'current'
			// remote channel - i.e. just E 1,2,3,4 of 1st card etc.
			// We want the real number as an input channel.
			int RAChannelNum = Socket.GetSocketNumber() + mFirstRemoteInput;
			cRemoteAudioChannel RAChannel = GetRemoteAudioChannelObject( RAChannelNum	);
			// Hmm note that I want the Remote Channel label object.

			DragEvent.startDrag( null, new cESTransferHandler( RAChannel, mRemoteChannelLabels[RAChannelNum]) );
		}
		
		private class cExpanderMapperListener implements ChangeListener
		{
			@Override
			public void stateChanged(ChangeEvent e)
			{
				// Any mapper change re-reads this Expander's start channel and clears its card
				// paint.
				UpdateChannelMapping();
			}
		}
	}
	
	private class cPortBInfoPanel extends JPanel
	{
		protected cJLabel				mPortTitle;	// "Port B: <card>"
		protected cJLabel				mChannelLabel;
		protected cJPanelImageBorder	mBackPanel;

		protected cOptionCardIdentity.eOptionCard	mOptionCard;
		protected String				mNameBase;
		protected int					mLinkNum;
		
		public cPortBInfoPanel( cOptionCardIdentity.eOptionCard OptionCardType, String NameBase, int LinkNum, cFontManager FontMan)
		{
			setOpaque( false);
			mOptionCard = OptionCardType;
			mNameBase = new String( NameBase);
			mLinkNum = LinkNum;
			
			CreateComponents( FontMan);
			DoLayout();
		}
		
		public void Destruct()
		{
			
		}
		
		/**
		 * Derived classes will call this before creating any further components
		 * @param FontMan 
		 */
		protected void CreateComponents( cFontManager FontMan)
		{
			String Name = "Port B: "+ mOptionCard.toString();
			mPortTitle = new cJLabel( Name, JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);
			
			mChannelLabel = new cJLabel( "", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);
			
			Dimension PANEL_SIZE = new Dimension( 200, 64);
			mBackPanel = new cJPanelImageBorder( new GridBagLayout(), miLiveSystemManager.GetBorderRepository().mSquareLightGraySunkenComponentPanelBorder,
							cIdentity.DEFAULT_BACKGROUND_COLOR,	cIdentity.DARK_GREY_PANEL_INNER_COLOR, PANEL_SIZE);
		}
		
		/**
		 * This allows overiding of this method to add further panels, switches etc.
		 * 
		 */
		protected void DoLayout( )
		{
			GridBagConstraints GBConst = new GridBagConstraints();
			
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
			GBConst.insets = new Insets(1,1,0,0);
			mBackPanel.add( mPortTitle, GBConst);
			// The channel label is added only when a Port B card is fitted, so with no card only
			// the title shows.
			if ( mOptionCard != cOptionCardIdentity.eOptionCard.NOT_FITTED )
			{				
				GBConst.anchor = GridBagConstraints.CENTER;
				GBConst.insets = new Insets(0,0,0,0);
				mBackPanel.add( mChannelLabel, GBConst);
			}
			add( mBackPanel);
		}
		
		public void	ChannelSelected (		int Channel	)
		{
			// Channels are shown one-based. For example, channel 0 shows "Channel 1".
			mChannelLabel.SetText("Channel "+ (Channel+1));
		}
		
		public void	ChannelSelectedRange (		int ChannelStart, int ChannelEnd	)
		{
			mChannelLabel.SetText("Channels "+ (ChannelStart+1) + " - " + (ChannelEnd+1));
		}	
	}
	/**
	 * This is a PortB panel which will handle a Mini Multi Output stagebox card,
	 * as opposed to any other card.
	 * It adds an Aviom link switch.
	 * 
	 */
	private class cPortBInfoPanelMMO extends cPortBInfoPanel
	{
		private final static int START_EXPANDERA = 24;
		private final static int START_EXPANDERB = 32;
		private final static int START_AVIOM = 40;
		private final static int END_AVIOM = 56;

		private cJLatchingSwitch		mAviomSwitch;
		private cJLabel					mAviomLabel;
		
		// Number of Aviom objects that will exist on the surface for an Aviom up card....
		private cAviomNetObject[]		mAviomNetObjects;
		private static final int NUMBER_OF_AVIOM_OBJECTS_PER_MMO_CARD = 8;
		// Name of the Aviom net object currently linked to the switch
		private String				mCurrentlyLinkedAviom;
		
		public cPortBInfoPanelMMO (cOptionCardIdentity.eOptionCard OptionCardType, String NameBase, int LinkNum, cFontManager FontMan)
		{
			super( OptionCardType, NameBase, LinkNum, FontMan);
			// Special processing for Expander Aviom ...
			CreateAviomNetObjects();
			// Automatically assigns and remaps numbers 
			CreateAssignments( 0);
		}

		@Override
		public void Destruct()
		{
			// Each reference is set to null once released, so a second Destruct call does nothing
			// for these items.
			if ( mAviomSwitch != null)
			{
				mAviomSwitch.Destruct();
				mAviomSwitch = null;
			}
			if ( mAviomNetObjects != null)
			{
				for (int i=0; i < mAviomNetObjects.length; i++)
				{
					if ( mAviomNetObjects[i] != null  )
					{
						mAviomNetObjects[i].Unregister();
						mAviomNetObjects[i] = null;
					}
				}
			}
			super.Destruct();
		}
		
		@Override
		protected void CreateComponents( cFontManager FontMan)
		{
			super.CreateComponents( FontMan);
			mAviomLabel = new cJLabel( "Aviom Link", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, FontMan);

			// The switch object name is NameBase with no separator followed by "AviomSwsitch".
			// PerformAviomAssignment links to this name.
			mAviomSwitch = new cJLatchingSwitch( miLiveSystemManager.GetAHNet(), 
					mNameBase + "AviomSwsitch", 
					miLiveSystemManager.GetImageManager().mSwitchImages.mSmallGreyOffGreenOnSwitch, true, false,
					miLiveSystemManager.GetTraceManager());

		}
		
		@Override
		protected void DoLayout( )
		{
			GridBagConstraints GBConst = new GridBagConstraints();
			
			GBConst.gridwidth = 2;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
			GBConst.insets = new Insets(1,1,0,0);
			mBackPanel.add( mPortTitle, GBConst);
			
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(1,0,0,0);			
			GBConst.gridy = 1;
			mBackPanel.add( mChannelLabel, GBConst);
			
			GBConst.insets = new Insets(0,0,0,0);
			GBConst.weighty = 0;
			GBConst.gridwidth = 1;
			GBConst.gridy= 2;
			GBConst.anchor = GridBagConstraints.EAST;
			mBackPanel.add( mAviomLabel, GBConst);
			GBConst.gridx = 1;
			GBConst.anchor = GridBagConstraints.WEST;
			GBConst.insets = new Insets(0,4,0,0);
		
			mBackPanel.add( mAviomSwitch, GBConst);
			
			add( mBackPanel);
		}
		
		@Override
		public void	ChannelSelected (		int Channel	)
		{
			// The channel bands are 0..23 ADAT, 24..31 bus A, 32..39 bus B, and 40..55 Aviom, with
			// each band numbered from 1. For example, channel 26 shows "iDR/HearBus A 3" and
			// channel 41 shows "AVIOM 2". Anything at 56 or above shows "Out of Range".
			if ( Channel < START_EXPANDERA)
			{
				mChannelLabel.SetText("ADAT "+ (Channel+1));
			}
			else if ( Channel < START_EXPANDERB )
			{
				mChannelLabel.SetText("iDR/HearBus A "+ (Channel+1-START_EXPANDERA));
			}
			else if ( Channel < START_AVIOM )
			{
				mChannelLabel.SetText("iDR/HearBus B "+ (Channel+1-START_EXPANDERB));
			}
			else if ( Channel < END_AVIOM )
			{
				mChannelLabel.SetText("AVIOM "+ (Channel+1-START_AVIOM));
			}
			else
			{
				mChannelLabel.SetText("Out of Range");
			}
			// The Aviom switch and label are visible only while a single channel in 40..55 is
			// selected.
			ShowAviom( (Channel >= START_AVIOM && Channel < END_AVIOM), Channel);
		}
		
		@Override
		public void	ChannelSelectedRange (		int ChannelStart, int ChannelEnd	)
		{
			super.ChannelSelectedRange( ChannelStart, ChannelEnd);
			
			// Aviom not to be shown
			ShowAviom (false, ChannelStart);
		}	
	
		private void ShowAviom (boolean Show, int ChannelStart)
		{
			mAviomSwitch.setVisible( Show);
			mAviomLabel.setVisible( Show);
			if( Show )
			{
				CreateAviomSwitchAssignment( ChannelStart);
			}
		}
	
		private void CreateAviomSwitchAssignment(int Channel)
		{	  

			// Create an assignment from the Cards Aviom net object to the Aviom Parameter Linking (hidden) switch
			// Need to know which Aviom object is attached to the channel number
			// Each net object handles 2 of the 16 channels
			int Bit = (Channel- START_AVIOM)/2;
			String AviomNetObjName = mAviomNetObjects[ Bit].GetObjectName();

			// Have I previously created an Aviom assignment for this card...
			// if not then create one now..
			if ( !AviomNetObjName.equals( mCurrentlyLinkedAviom ) )
			{
				// Remove the old link...
				if ( mCurrentlyLinkedAviom != null )
				{
					RemoveAviomAssignment();
				}
	
				mCurrentlyLinkedAviom = AviomNetObjName;
				PerformAviomAssignment( 0);
			}

		}
		private void RemoveAviomAssignment()
		{
			if ( mCurrentlyLinkedAviom != null )
			{
				// RemoveLinks set to 0xff removes the link. PerformAviomAssignment(0) creates it.
				// The name must still be set at this point because the command reads
				// mCurrentlyLinkedAviom, so it is cleared only after the command is queued.
				PerformAviomAssignment( 0xff);
				mCurrentlyLinkedAviom = null;
			}
			
		}

		private void PerformAviomAssignment(int RemoveLinks)
		{
			  cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
			  // The source is the surface Aviom object currently linked and the destination is the
			  // switch. Both names must be current before this runs.
			  ParameterLinkingCommand.mSourcePath = mCurrentlyLinkedAviom; // Surface held aviom NetObject
			  ParameterLinkingCommand.mSourceParameter = 0x8001;		// Aviom param
			  ParameterLinkingCommand.mDestinationPath = mAviomSwitch.GetObjectName();	  // Surface Hidden Aviom Control Switch
			  ParameterLinkingCommand.mDestinationParameter = 0x8000;	  // Switch parameter
			  ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			  ParameterLinkingCommand.mSyncToSource = 0xff;

			  miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true);
		}

		private void	CreateAviomNetObjects()
		{
			mAviomNetObjects = new cAviomNetObject[ NUMBER_OF_AVIOM_OBJECTS_PER_MMO_CARD];
			
			// For example, with NameBase "Expander 0", object 3 is named "Expander 0 Aviom Bit
			// Option Slot B Bit 3".
			String MMO_AVIOM_OBJECT_BASE =mNameBase+ " Aviom Bit Option Slot B Bit %d";
			for ( int i=0; i < mAviomNetObjects.length; i++)
			{
				String ObjectName = String.format( MMO_AVIOM_OBJECT_BASE, i);
				// The objects are created here but not registered. Destruct still calls Unregister
				// on every entry that is not null.
				mAviomNetObjects[i] = new cAviomNetObject( miLiveSystemManager.GetAHNet(), 
											ObjectName, 2, false, miLiveSystemManager.GetTraceManager(), i);
				// Don't need to register, just to populate the aviom object with global data
				// which is not handled in remote audio stage box cards...
			}
			
		}
		
		/**
		 * Each stage box card parameter 0x8000 is linked to every surface Aviom object. The same
		 * command instance has its fields rewritten on each pass of the loop.
		 */
		private void CreateAssignments( int RemoveLinks)
		{
			// This needs to be done for the PortB version.. not the box object..
			String Prefix = "Stagebox";
			
			cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
			// This will be the card from the StageBox Discovery Object
			String CardProxyName;
			if ( mLinkNum == 0)
			{
				CardProxyName = "Expander 1 MiniMultiOutput Option Card Port B";
			}
			else
			{
				CardProxyName = "Expander 2 MiniMultiOutput Option Card Port B";
			}
			  // The host name and card proxy name are joined with no separator.
			  String Path = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName() + CardProxyName;
			
			  for (int i=0; i < mAviomNetObjects.length ; i++)
			  {
				ParameterLinkingCommand.mSourcePath = Path; // Stage Box Card Param
			    ParameterLinkingCommand.mSourceParameter = 0x8000;	// Aviom param
			    ParameterLinkingCommand.mDestinationPath = mAviomNetObjects[ i].GetObjectName();	  // Surface Aviom NetObject
			    ParameterLinkingCommand.mDestinationParameter = 0x8000;	  // Aviom parameter
			    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			    ParameterLinkingCommand.mSyncToSource = 0xff;

			    miLiveSystemManager.GetAHNet().GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true);
			  }
		}
	}

}
