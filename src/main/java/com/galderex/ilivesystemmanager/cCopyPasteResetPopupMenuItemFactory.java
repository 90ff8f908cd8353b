/*
 * Builds the Copy, Paste and Reset popup menu items for one channel strip and forwards their
 * clicks to the shared copy paste reset net object obtained from the system manager. The
 * constructor maps the strip type to a channel type and fixes all request parameters, so every
 * click on a given item sends the same request. AboutToShowMenu and MenuClosed pass menu
 * visibility on, so the status bar can show the copied object while the menu is open.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ilive.cCopyPasteResetManager;
import com.galderex.ilive.cMixConfigurationSettings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;

public class cCopyPasteResetPopupMenuItemFactory implements iPopupMenuItemFactory {

    /**
     * The net object is looked up through this manager on every click and menu event rather than
     * being stored here.
     */
    private ciLiveSystemManager miLiveSystemManager;

    // The MenuItems
    private JMenuItem       mCopy;
    private JMenuItem       mPaste;
    private JMenuItem       mReset;

    // The initialisation parameters
    private final cPopupMenuActionListener          mMenuButtonListener;
    /**
     * Derived from the strip type in the constructor; it is null for strip types the switch does
     * not list, and that value is passed with every request.
     */
    private final cMixConfigurationSettings.eiDRLiveChannelType     mChannelType;
    private final cMixConfigurationSettings.eChannelStripType       mStripType;
    private final int                               mChannelNumber;
    private final boolean                           mStereo;
    private final cCopyPasteResetManager.eTargetDataType            mTargetDataType;

    private final List<JMenuItem>                   mMenuItems;

    public cCopyPasteResetPopupMenuItemFactory( ciLiveSystemManager iLiveSystemManager,
                                        cMixConfigurationSettings.eChannelStripType StripType,
                                        int ChannelNumber,
                                        boolean Stereo,
                                        cCopyPasteResetManager.eTargetDataType TargetDataType ) {

        super();

        miLiveSystemManager = iLiveSystemManager;

        // swap to our channel type
        mStripType = StripType;
            // Many strip types share one channel type: every group, aux, main, matrix, wedge and
            // IEM strip, mono or stereo, maps to IDR_LIVE_MIX_CHANNEL. For example,
            // STEREO_AUX_CHANNEL gives IDR_LIVE_MIX_CHANNEL, while the strip type itself is still
            // sent in its own byte.
            switch( mStripType ) {

                case INPUT_CHANNEL:
                    mChannelType = cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL;
                    break;

                case MONO_FX_CHANNEL:
                    mChannelType = cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MONO_FX_CHANNEL;
                    break;

                case STEREO_FX_CHANNEL:
                    mChannelType = cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_STEREO_FX_CHANNEL;
                    break;

                case FX_RETURN_CHANNEL:
                    mChannelType = cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL;
                    break;

                case MONO_GROUP_CHANNEL:
                case STEREO_GROUP_CHANNEL:
                case MONO_AUX_CHANNEL:
                case STEREO_AUX_CHANNEL:
                case MAIN_CHANNEL:
                case MONO_MATRIX_CHANNEL:
                case STEREO_MATRIX_CHANNEL:
                case MONO_WEDGE_CHANNEL:
                case STEREO_WEDGE_CHANNEL:
                case MONO_IEM_CHANNEL:
                case STEREO_IEM_CHANNEL:
                    mChannelType = cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL;
                    break;

                case UNUSED_CHANNEL:
                    mChannelType = cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_UNUSED_CHANNEL;
                    break;

                case DCA_CHANNEL:
                    mChannelType = cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_DCA_CHANNEL;
                    break;

                default:
                    mChannelType = null;
                    break;

            }

        mChannelNumber = ChannelNumber;
        mStereo = Stereo;
        mTargetDataType = TargetDataType;

        // One listener serves all three items and tells them apart by event source.
        mMenuButtonListener = new cPopupMenuActionListener();

        // Create the menu items. This is just the template, they get added to the actual menu
        // when the menu is pulled up.
        mMenuItems = new ArrayList<JMenuItem>( 3 );

        // Items are created once here and reused each time the menu opens.
        mCopy = new JMenuItem("Copy");
            mCopy.addActionListener( mMenuButtonListener );
        mPaste = new JMenuItem("Paste");
            mPaste.addActionListener( mMenuButtonListener );
        mReset = new JMenuItem("Reset");
            mReset.addActionListener( mMenuButtonListener );

        mMenuItems.add( mCopy );
        mMenuItems.add( mPaste );
        mMenuItems.add( mReset );

    }

    /**
     * Listener to catch button presses from
     * the menu.
     */
    private class cPopupMenuActionListener implements ActionListener {

        /**
         * Compares the event source with each item, and a source that matches none of them is
         * ignored. Each branch only queues a request, which goes out on the net object's next
         * tick.
         */
        public void actionPerformed(ActionEvent e) {

            if( e.getSource().equals( mCopy ) ) {

                miLiveSystemManager.GetCopyPasteResetMenuNetObject().AddCOPYCommand(mChannelType, mStripType, mChannelNumber, mStereo, mTargetDataType);

            }
            else if( e.getSource().equals( mPaste ) ) {

                miLiveSystemManager.GetCopyPasteResetMenuNetObject().AddPASTECommand(mChannelType, mStripType, mChannelNumber, mStereo, mTargetDataType);

            }
            else if( e.getSource().equals( mReset ) ) {

                miLiveSystemManager.GetCopyPasteResetMenuNetObject().AddRESETCommand(mChannelType, mStripType, mChannelNumber, mStereo, mTargetDataType);

            }

        }

    }

    /**
     * Returns a list of menu items for this factory.
     * @return The copy, paste and reset menu items.
     */
    public List<JMenuItem> GetMenuItems() {

        // Returns the same list and items on every call, in Copy, Paste, Reset order.
        return mMenuItems;

    }

    /**
     * Called when a pop-up menu is shown. Allows the object to set up the status
     * bar to show the copied object.
     */
    public void AboutToShowMenu() {

        // Swaps the status bar to the copied-object entry before the menu appears.
        miLiveSystemManager.GetCopyPasteResetMenuNetObject().PopupMenuShown();

    }

    /**
     *  Called when the pop-up menu is hidden. The object can set up the status bar
     *  back to its previous state.
     */
    public void MenuClosed() {

        // Removes the copied-object entry once the menu has closed.
        miLiveSystemManager.GetCopyPasteResetMenuNetObject().PopupMenuHidden();

    }

}
