/*
 * A Swing panel for one channel strip's mix attributes. It stacks a pre/post switch, an on switch
 * and up to three pan rotaries (mix pan, main pan 1 and main pan 2), and each control is bound to
 * a model that the model repository returns for this strip's type and number. The full constructor
 * stores the managers, sets a transparent tint, then creates the components and lays them out.
 * Label texts, and which main-pan rotaries may ever show, are fixed once from the stage box's main
 * mix mode. Callers then switch between send-level and main-mix views with the SetMix methods, and
 * paint draws a translucent tint when SetPaintAlpha is on.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.common.cAllMainMixModes;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJCustomModelAffineRotary;
import com.galderex.gui.cJCustomModelLatchingSwitch;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.touchcontroller.cTouchControllerXML;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class cMixAttributesBlock extends JPanel
{
    //Pointers to cLive-System-Manager Objects
    private ciLiveSystemManager miLiveSystemManager;
    /**
     * Picks "BAL" over "PAN" for the pan labels built at construction.
     */
    private boolean mStereo;        
    private cSwitchImages mSwitchImages;
    private cChannelImages mChannelImages;
    private iTraceManager mTraceManager;
    private cFontManager mFontManager;
    
    /**
     * Tint spanning the whole panel height; mMixColourWithMainPanGradient stops at the bottom of
     * the on block, so it covers only the pre/post and on blocks.
     */
    private GradientPaint mMixColourGradient;
    private GradientPaint mMixColourWithMainPanGradient;
    
    /**
     * When false, paint draws no tint at all.
     */
    private boolean mPaintAlpha;
    /**
     * The gradient paint draws. SetMixColour sets it to the full-height gradient;
     * SetMixModeWithMainPanVisible sets it to the shorter one.
     */
    private GradientPaint mCurrentPaint;
    
    private cJPanelImageBackground mOnBackground;
    private cJPanelImageBackground mPrePostBackground;
    
    private cJCustomModelLatchingSwitch mOnSwitch;
    private cJCustomModelLatchingSwitch mPrePostSwitch;
    
    private cJPanelImageBackground mPan1Background;
    private cJCustomModelAffineRotary mMainPan1;
    private cJPanelImageBackground mPan1RotaryBackground;
    
    private cJCustomModelAffineRotary mMixPan;
    private cJPanelImageBackground mMixPanRotaryBackground;

    private cJPanelImageBackground mPan2Background;
    private cJCustomModelAffineRotary mMainPan2;
    private cJPanelImageBackground mPan2RotaryBackground;
    
    private cJLabel mMixPanLabel;
    private cJLabel mMainPan1Label;
    private cJLabel mMainPan2Label;
    
    private cJLabel mMixPanTypeLabel;
    private cJLabel mMainPan1TypeLabel;
    private cJLabel mMainPan2TypeLabel;
    
    /**
     * Set by SetLabelStrings when the mix mode has no such pan, so SetMainModeVisible never shows
     * that rotary again.
     */
    private boolean mForcePan1Off;
    private boolean mForcePan2Off;
    
    private cMixConfigurationSettings.eChannelStripType mChannelStripType;
    private int mChannelStripTypeNumber;

    /**
     * Builds only the four empty blocks, in the same top-to-bottom order as LayoutComponents,
     * which gives the same stacked shape without any switches, rotaries, labels or stored
     * managers.
     */
    public cMixAttributesBlock(final ciLiveSystemManager iLiveSystemManager)
    {
        mOnBackground = new cJPanelImageBackground(null, iLiveSystemManager.GetImageManager().mChannelImages.mSmallBlock, cIdentity.DEFAULT_BACKGROUND_COLOR, null, 0, 0);
        mPrePostBackground = new cJPanelImageBackground(null, iLiveSystemManager.GetImageManager().mChannelImages.mSmallBlock, cIdentity.DEFAULT_BACKGROUND_COLOR, null, 0, 0);
        mPan1Background = new cJPanelImageBackground(null, iLiveSystemManager.GetImageManager().mChannelImages.mLargeBlock, cIdentity.DEFAULT_BACKGROUND_COLOR, null, 0, 0);
        mPan2Background = new cJPanelImageBackground(null, iLiveSystemManager.GetImageManager().mChannelImages.mLargeBlock, cIdentity.DEFAULT_BACKGROUND_COLOR, null, 0, 0);
        this.setBackground(Color.BLACK);        
        this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
        this.add(mPrePostBackground);
        this.add(mOnBackground);
        this.add(mPan2Background);
        this.add(mPan1Background);
    }

    public cMixAttributesBlock(final ciLiveSystemManager iLiveSystemManager, final boolean Stereo, final cMixConfigurationSettings.eChannelStripType ChannelStripType, final int ChannelStripTypeNumber)
    {
        miLiveSystemManager = iLiveSystemManager;
        mSwitchImages = miLiveSystemManager.GetImageManager().mSwitchImages;
        mChannelImages = miLiveSystemManager.GetImageManager().mChannelImages;
        mTraceManager = miLiveSystemManager.GetTraceManager();
        mFontManager = miLiveSystemManager.GetFontManager();

        mChannelStripType = ChannelStripType;
        mChannelStripTypeNumber = ChannelStripTypeNumber;
        
        mStereo = Stereo;
                
        // Must run before CreateComponents. The null branch never reads mOnBackground, which is
        // still null here, and it leaves mCurrentPaint non-null for paint.
        SetMixColour(null);
        CreateComponents();
        // LayoutComponents adds and sizes the components, so it has to follow CreateComponents.
        LayoutComponents();
    }
    
    private void CreateComponents()
    {
        mOnBackground = new cJPanelImageBackground(null, mChannelImages.mSmallBlock, cIdentity.DEFAULT_BACKGROUND_COLOR, null, 0, 0);
        mPrePostBackground = new cJPanelImageBackground(null, mChannelImages.mSmallBlock, cIdentity.DEFAULT_BACKGROUND_COLOR, null, 0, 0);
        mPan1Background = new cJPanelImageBackground(null, mChannelImages.mLargeBlock, cIdentity.DEFAULT_BACKGROUND_COLOR, null, 0, 0);
        mPan2Background = new cJPanelImageBackground(null, mChannelImages.mLargeBlock, cIdentity.DEFAULT_BACKGROUND_COLOR, null, 0, 0);
        
        // Each rotary background draws its image at offset (0, 2). Mix pan and main pan 1 use the
        // brown image and main pan 2 uses the yellow one.
        mMixPanRotaryBackground = new cJPanelImageBackground(null, mChannelImages.mBrownRotary,null,null, 0, 2);
        mPan1RotaryBackground = new cJPanelImageBackground(null, mChannelImages.mBrownRotary,null,null, 0, 2);
        mPan2RotaryBackground = new cJPanelImageBackground(null, mChannelImages.mYellowRotary,null,null, 0, 2);

        mOnSwitch = new cJCustomModelLatchingSwitch(mSwitchImages.mGreenOnLatchingSwitchSmall, miLiveSystemManager.GetModelRepositoryManager().GetMixAttributesOnSwitchModel(mChannelStripType, mChannelStripTypeNumber), mTraceManager);
        mPrePostSwitch = new cJCustomModelLatchingSwitch(mSwitchImages.mPrePostButtonImages, miLiveSystemManager.GetModelRepositoryManager().GetMixAttributesPrePostSwitchModel(mChannelStripType, mChannelStripTypeNumber), mTraceManager);
        
        mMixPan = new cJCustomModelAffineRotary(mChannelImages.mChannelPotPointer, miLiveSystemManager.GetModelRepositoryManager().GetMixAttributesMixPan(mChannelStripType, mChannelStripTypeNumber), 270, 225, 2);
        mMainPan1 = new cJCustomModelAffineRotary(mChannelImages.mChannelPotPointer, miLiveSystemManager.GetModelRepositoryManager().GetMixAttributesMainPan1(mChannelStripType, mChannelStripTypeNumber), 270, 225, 2);
        mMainPan2 = new cJCustomModelAffineRotary(mChannelImages.mChannelPotPointer, miLiveSystemManager.GetModelRepositoryManager().GetMixAttributesMainPan2(mChannelStripType, mChannelStripTypeNumber), 270, 225, 2);
        
        // Only the main pan 1 rotary background gets the MIDI learn menu. The listener owns this
        // panel, so the menu opens at the click point converted into this panel's coordinates. The
        // inner factory reads this block's system manager and strip type when the menu is built.
        final cSpawnPopupMenuMouseListener MIDILearnListener = new cSpawnChannelPopupMenuMouseListener(new cMIDIChannelProcessingCPRPopupMenuFactory(cTouchControllerXML.eMidiCommandType.PAN), this);
        mPan1RotaryBackground.addMouseListener(MIDILearnListener);

        mMixPanLabel = new cJLabel("", JLabel.CENTER, cJLabel.eLabelStyle.SWISSC_PLAIN_9_C_180_180_180, mFontManager);
        mMainPan1Label = new cJLabel("", JLabel.CENTER, cJLabel.eLabelStyle.SWISSC_PLAIN_9_C_180_180_180, mFontManager);
        mMainPan2Label = new cJLabel("", JLabel.CENTER, cJLabel.eLabelStyle.SWISSC_PLAIN_9_C_180_180_180, mFontManager);

        mMixPanTypeLabel = new cJLabel("L   R", JLabel.CENTER, cJLabel.eLabelStyle.SWISSC_PLAIN_9_C_180_180_180, mFontManager);
        mMainPan1TypeLabel = new cJLabel("", JLabel.CENTER, cJLabel.eLabelStyle.SWISSC_PLAIN_9_C_180_180_180, mFontManager);
        mMainPan2TypeLabel = new cJLabel("", JLabel.CENTER, cJLabel.eLabelStyle.SWISSC_PLAIN_9_C_180_180_180, mFontManager);

        // Has to come after the labels and mPan1RotaryBackground exist, because the default
        // branches of SetLabelStrings hide that background.
        SetLabelStrings();
    }

    /**
     * Releases the listeners of the rotaries and switches and nulls each one, so a second call
     * does nothing. Afterwards the null checks in SetOnVisible and AddCopyPasteResetMenu skip the
     * released controls.
     */
    public void Destruct()
    {
        if (mMainPan1 != null)
        {
            mMainPan1.ReleaseListeners();
            mMainPan1 = null;
        }

        if (mMainPan2 != null)
        {
            mMainPan2.ReleaseListeners();
            mMainPan2 = null;
        }

        if (mMixPan != null)
        {
            mMixPan.ReleaseListeners();
            mMixPan = null;
        }
        
        if (mOnSwitch != null)
        {
            mOnSwitch.ReleaseListeners();
            mOnSwitch = null;
        }

        if (mPrePostSwitch != null)
        {
            mPrePostSwitch.ReleaseListeners();
            mPrePostSwitch = null;
        }
    }
    
    /**
     * Top to bottom the order is pre/post, on, main pan 2 block, then main pan 1 block. The pan
     * blocks use a null layout, so every child needs explicit bounds.
     */
    private void LayoutComponents()
    {
        this.setBackground(Color.BLACK);        
        this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
        
        this.add(mPrePostBackground);
        this.add(mOnBackground);
        this.add(mPan2Background);
        this.add(mPan1Background);
    
        mOnBackground.add(mOnSwitch);
        mPrePostBackground.add(mPrePostSwitch);
        
        mPan1Background.setLayout(null);
        mPan2Background.setLayout(null);
        
        // Each rotary background sits at (0, 2) and measures 38x21 in its block. Mix pan and main
        // pan 1 share exactly these bounds inside mPan1Background, and the visibility methods show
        // only one of them at a time.
        mPan1RotaryBackground.setBounds(0,2,38,21);
        mMixPanRotaryBackground.setBounds(0,2,38,21);
        mPan2RotaryBackground.setBounds(0,2,38,21);
        
        // The 18x18 knob sits at the left of its background, and the label at x 17, 19 wide, sits
        // to its right.
        mMainPan1.setBounds(0,0,18,18);
        mMainPan2.setBounds(0,0,18,18);
        mMixPan.setBounds(0,0,18,18);
        
        mMixPanLabel.setBounds(17,5,19,10);
        mMainPan1Label.setBounds(17,5,19,10);
        mMainPan2Label.setBounds(17,5,19,10);
        
        mPan1Background.add(mPan1RotaryBackground);
        mPan1Background.add(mMixPanRotaryBackground);
        mPan1RotaryBackground.add(mMainPan1);
        mPan1RotaryBackground.add(mMainPan1Label);
        mMixPanRotaryBackground.add(mMixPan);
        mMixPanRotaryBackground.add(mMixPanLabel);
        mPan2Background.add(mPan2RotaryBackground);
        mPan2RotaryBackground.add(mMainPan2);
        mPan2RotaryBackground.add(mMainPan2Label);
    }

    /**
     * The only place pan texts and the force-off flags are set, so a later change of main mix mode
     * is not reflected here. Example: ALL_MMM_LCRM on a mono strip gives main pan 1 "PAN" with "L
     * C R" and main pan 2 "MNO". ALL_MMM_LR gives "PAN" with "L   R" and forces main pan 2 off.
     */
    private void SetLabelStrings()
    {
        cAllMainMixModes.eAllMainMixModes MainMixMode = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mMainMixMode.Mode;

        // The first switch decides main pan 1. Any mode not listed hides it for good.
        switch (MainMixMode)
        {
            case ALL_MMM_RADIO_LRM:
            case ALL_MMM_LCR_PLUS:
            case ALL_MMM_LRM:
            case ALL_MMM_LR_SUB:
            case ALL_MMM_LR:
                if (mStereo)
                {
                    mMainPan1Label.SetText("BAL");
                }
                else
                {
                    mMainPan1Label.SetText("PAN");
                }

                mMainPan1TypeLabel.SetText("L   R");
                break;

            case ALL_MMM_LCR_SUB:
            case ALL_MMM_LCRM:
            case ALL_MMM_LCR:
                // Only a mono strip in a centre-channel mode gets the three-position "L C R" type
                // label, while stereo balance stays "L   R".
                if (mStereo)
                {
                    mMainPan1Label.SetText("BAL");
                    mMainPan1TypeLabel.SetText("L   R");
                }
                else
                {
                    mMainPan1Label.SetText("PAN");
                    mMainPan1TypeLabel.SetText("L C R");
                }
                break;
                
            default:
                mMainPan1Label.SetText("");
                mMainPan1TypeLabel.SetText("");
                mForcePan1Off = true;
                mPan1RotaryBackground.setVisible(false);
                break;
                
        }

        // The second switch decides main pan 2 (blend, sub or mono send). Every other mode,
        // ALL_MMM_LR included, hides it for good.
        switch (MainMixMode)
        {
            case ALL_MMM_LCR_PLUS:
                mMainPan2Label.SetText("BLND");
                mMainPan2TypeLabel.SetText("LR  C");
                break;
                
            case ALL_MMM_LCR_SUB:
            case ALL_MMM_LR_SUB:
                mMainPan2Label.SetText("SUB");
                mMainPan2TypeLabel.SetText("");
                break;

            case ALL_MMM_LCRM:
            case ALL_MMM_LRM:
                mMainPan2Label.SetText("MNO");
                mMainPan2TypeLabel.SetText("");
                break;

            default:
                mMainPan2Label.SetText("");
                mMainPan2TypeLabel.SetText("");
                mForcePan2Off = true;
                mPan2RotaryBackground.setVisible(false);
                break;
        }
        // Gives the mix pan label its starting text. SetMixModeWithSendLevelsVisible can change it
        // later.
        SetPanBalMode(mStereo);
    }

    private void SetPanBalMode(final boolean Stereo)
    {
        if (Stereo)
        {
            mMixPanLabel.SetText("BAL");
        }
        else
        {
            mMixPanLabel.SetText("PAN");
        }
    }

    /**
     * When Visible is true, the pre/post switch shows, main pans hide, and the mix pan shows only
     * if ShowMixPanBal is also true, with its label reset to BAL or PAN from PanBalStereoMode.
     * When Visible is false, the mix pan and pre/post switch hide and the main pans show unless
     * forced off.
     */
    public void SetMixModeWithSendLevelsVisible(final boolean Visible, final boolean ShowMixPanBal, final boolean PanBalStereoMode)
    {
        if (ShowMixPanBal && Visible)
        {
            SetPanBalMode(PanBalStereoMode);
            mMixPanRotaryBackground.setVisible(true);
        }
        else
        {
            mMixPanRotaryBackground.setVisible(false);
        }
        mPrePostSwitch.setVisible(Visible);
        // Main pans and the mix pan share space in the pan 1 block, so main pans show exactly when
        // send levels do not.
        SetMainModeVisible(!Visible);
    }
    
    public void SetAllNotVisible()
    {
        mMixPanRotaryBackground.setVisible(false);
        mPrePostSwitch.setVisible(false);
        SetMainModeVisible(false);
    }

    /**
     * Whatever Visible is, the mix pan and pre/post switch hide. Main pans show only when Visible
     * is false, which is inverted compared with SetMixModeWithMainPanVisible.
     */
    public void SetMixModeVisible(final boolean Visible)
    {
        mMixPanRotaryBackground.setVisible(false);
        mPrePostSwitch.setVisible(false);
        SetMainModeVisible(!Visible);
    }

    public void SetMixModeWithMainPanVisible(final boolean Visible)
    {
        mMixPanRotaryBackground.setVisible(false);
        mPrePostSwitch.setVisible(false);
        SetMainModeVisible(Visible);
        // Narrows the tint to the switch blocks. The other SetMix methods leave mCurrentPaint
        // unchanged, so only SetMixColour restores the full-height tint.
        mCurrentPaint = mMixColourWithMainPanGradient;
    }
    
    /**
     * The force-off flags win over Visible, so a pan that the mix mode lacks stays hidden.
     */
    private void SetMainModeVisible(final boolean Visible)
    {
        if (!mForcePan1Off)
        {
            mPan1RotaryBackground.setVisible(Visible);
        }
        if (!mForcePan2Off)
        {
            mPan2RotaryBackground.setVisible(Visible);
        }
    }

    public void SetOnVisible(final boolean Visible)
    {
        if (mOnSwitch != null)
        {
            mOnSwitch.setVisible(Visible);
        }
    }
    
    /**
     * A null colour gives fully transparent gradients with both points at (0, 0). A colour gives
     * alpha 20 at the top fading to 40 at the bottom, and both end points use the sizes at call
     * time. Example: with a panel height of 120, the full gradient runs from y 0 to y 120.
     */
    public void SetMixColour(final Color MixColour)
    {
        if (MixColour == null)
        {
            mMixColourGradient = new GradientPaint(0,0,cGUICompileTimeConst.TRANSPARENT_COLOR,0,0,cGUICompileTimeConst.TRANSPARENT_COLOR);
            mMixColourWithMainPanGradient = new GradientPaint(0,0,cGUICompileTimeConst.TRANSPARENT_COLOR,0,0,cGUICompileTimeConst.TRANSPARENT_COLOR);
        }
        else
        {
            Color ChannelColorAlpha1 = new Color(MixColour.getRed(), MixColour.getGreen(), MixColour.getBlue(), 20);
            Color ChannelColorAlpha2 = new Color(MixColour.getRed(), MixColour.getGreen(), MixColour.getBlue(), 40);
            mMixColourGradient = new GradientPaint(0,0,ChannelColorAlpha1,0,this.getHeight(),ChannelColorAlpha2);
            mMixColourWithMainPanGradient = new GradientPaint(0,0,ChannelColorAlpha1,0,mOnBackground.getY() + mOnBackground.getHeight(),ChannelColorAlpha2);      
        }
        // Selects the full-height tint even if main-pan mode had chosen the shorter one.
        mCurrentPaint = mMixColourGradient;
    }

    public void SetPaintAlpha(final boolean Paint)
    {
        mPaintAlpha = Paint;
    }
    
    /**
     * Attaches the same listener to every control that still exists, skipping those that were
     * never created or were released by Destruct.
     */
    public void AddCopyPasteResetMenu(final MouseListener Listener)
    {
        if (mOnSwitch != null)
        {
            mOnSwitch.addMouseListener(Listener);
        }
        
        if (mPrePostSwitch != null)
        {
            mPrePostSwitch.addMouseListener(Listener);
        }

        if (mMixPan != null)
        {
            mMixPan.addMouseListener(Listener);
        }

        if (mMainPan1 != null)
        {
            mMainPan1.addMouseListener(Listener);
        }

        if (mMainPan2 != null)
        {
            mMainPan2.addMouseListener(Listener);
        }
    }
 
    @Override
    public void paint(Graphics g)
    {
        // Children paint first, so the tint lies over the switches and rotaries.
        super.paint(g);
        if (mPaintAlpha)
        {
            Graphics2D G2D = (Graphics2D) g;
            G2D.setPaint(mCurrentPaint);
            // Every gradient built here starts at y 0, so the rectangle height equals the gradient
            // end y. Example: the main-pan gradient with the on block ending at y 40 fills rows 0
            // to 40. A null colour gives height 0, which draws nothing.
            G2D.fillRect(0,(int)mCurrentPaint.getPoint1().getY(),getWidth(), (int)mCurrentPaint.getPoint2().getY());
        }
    }
    /**
     * A mouse listener that opens a freshly built popup menu from its factory at the event point,
     * placed relative to the owner component.
     */
    public static class cSpawnChannelPopupMenuMouseListener extends cSpawnPopupMenuMouseListener
    {
        private JComponent mComponent;
        public cSpawnChannelPopupMenuMouseListener(final iPopupMenuFactory PopupMenuFactory, final JComponent Owner)
        {
            super(PopupMenuFactory);
            mComponent = Owner;
        }

        @Override
        protected void ProcessEvent(final MouseEvent e)
        {
            // Any event that is not the platform's popup trigger opens no menu.
            if (!e.isPopupTrigger())
            {
                return;
            }

            Point PointOnParent = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), mComponent);

            JPopupMenu PopupMenu = GetPopupMenuFactory().CreatePopupMenu();

            // A factory may return null, and then no menu is shown.
            if (PopupMenu != null)
            {
                // Keeps the factory told when the menu opens and closes. Cancel and hide both map
                // to MenuClosed.
                PopupMenu.addPopupMenuListener(new PopupMenuListener()
                {
                    @Override
                    public void popupMenuWillBecomeVisible(final PopupMenuEvent e)
                    {
                        GetPopupMenuFactory().AboutToShowMenu();
                    }

                    @Override
                    public void popupMenuWillBecomeInvisible(final PopupMenuEvent e)
                    {
                        GetPopupMenuFactory().MenuClosed();
                    }

                    @Override
                    public void popupMenuCanceled(final PopupMenuEvent e)
                    {
                        GetPopupMenuFactory().MenuClosed();
                    }
                });

                PopupMenu.show(mComponent, (int) PointOnParent.getX(), (int) PointOnParent.getY());
            }
        }

    }
    /**
     * An inner, non-static class, so it reads the enclosing block's system manager, strip type and
     * strip number.
     */
    protected class cMIDIChannelProcessingCPRPopupMenuFactory implements iPopupMenuFactory
    {
        private iPopupMenuItemFactory mMidiLearnFactory;
        private final cTouchControllerXML.eMidiCommandType mMIDIFunction;

        public cMIDIChannelProcessingCPRPopupMenuFactory(final cTouchControllerXML.eMidiCommandType Function)
        {
            mMIDIFunction = Function;
        }

        /**
         * Nothing to prepare or tidy up, so both hooks are left empty.
         */
        @Override
        public void AboutToShowMenu()
        {

        }

        @Override
        public void MenuClosed()
        {

        }

        @Override
        public JPopupMenu CreatePopupMenu()
        {
            JPopupMenu Menu = new JPopupMenu();
            // A new item factory is made on each call, so the items come from the strip's state
            // when the menu opens. The field keeps only the latest one.
            mMidiLearnFactory = new cMIDILearnPopupMenuItemFactory(miLiveSystemManager, mMIDIFunction, mChannelStripType, mChannelStripTypeNumber);
            // The menu starts with a separator, then the MIDI learn items follow in the order the
            // item factory returns them.
            Menu.addSeparator();
            for (JMenuItem Item : mMidiLearnFactory.GetMenuItems())
            {
                Menu.add(Item);
            }
            return Menu;
        }
    }
}
