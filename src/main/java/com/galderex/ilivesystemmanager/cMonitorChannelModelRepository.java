/*
 * Builds and owns the control-surface models for strip index 0 of four monitor strip types: mono
 * IEM, stereo IEM, mono wedge and stereo wedge. The models cover faders, mute switches, level
 * meters, compressor and limiter LEDs, and gain-reduction meters. The constructor takes the
 * network object and the mix configuration data from the system manager. It creates every model
 * while the registry router's message polling is locked, then calls CreateAssignments.
 * CreateAssignments queues parameter links from the host's mixer objects into those models through
 * the system builder: fader and mute links unconditionally, and metering and dynamics links per
 * strip type only when that type's long flag is set. Destruct releases each model and clears its
 * field.
 */
package com.galderex.ilivesystemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cDefaultLEDModelDrv;
import com.galderex.gui.cDefaultLatchingSwitchModelDrv;
import com.galderex.gui.cDefaultTickedInOutMeterModelDrv;
import com.galderex.gui.cDefaultTickedMeterModelDrv;
import com.galderex.gui.cDefaultTickedQuadStateLEDModelDrv;
import com.galderex.gui.cNonLinearCRMContCDrv;
import com.galderex.gui.iCRMContCDrv;
import com.galderex.gui.iGUISwitchDriver;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.ciLiveIdentity;

/**
 * Every model is built for index 0 of its strip type. Each model name therefore carries 00, and
 * each computed parameter uses the output number the mix configuration returns for index 0 of that
 * type.
 */
public class cMonitorChannelModelRepository
{
    /**
     * Supplies the network, the trace manager, the meter repeater and the stage box discovery
     * object. CreateAssignments queries it again for the host name and the per-type output
     * numbers.
     */
    protected ciLiveSystemManager miLiveSystemManager;
    /**
     * Taken in the constructor. In CreateAssignments its mLongMonoIEM, mLongStereoIEM,
     * mLongMonoWedge and mLongStereoWedge flags decide which strip types get metering and dynamics
     * links.
     */
    protected cMixConfigurationSettings.cMixConfigurationData mMixConfigurationData;
    /**
     * Passed to every model constructor, and used for the registry router lock and for the system
     * builder that receives the link commands.
     */
    protected cAHNet mAHNet;
    /**
     * Shared by the IEM types and linked from source parameter 32770 of the host's Monitor Mixer
     * object.
     */
    protected iCRMContCDrv mIEMFaderModel;
    /**
     * Linked from source parameter 32768 of the same Monitor Mixer object.
     */
    protected iCRMContCDrv mWedgeFaderModel;
    /**
     * Linked from Monitor Mixer source parameter 32771 through its switch object name.
     */
    protected iGUISwitchDriver mIEMMuteButtonModel;
    /**
     * Linked from Monitor Mixer source parameter 32769 through its switch object name.
     */
    protected iGUISwitchDriver mWedgeMuteButtonModel;
    /**
     * Starts on meter parameter 33870, the same value as the mono wedge meter. When mLongMonoIEM
     * is set, CreateAssignments moves it to 33676 plus the mono IEM output number.
     */
    protected cDefaultTickedMeterModelDrv mMonoIEMMeterModel;
    /**
     * Starts on 33868. When mLongStereoIEM is set it moves to 33676 plus the stereo IEM output
     * number.
     */
    protected cDefaultTickedMeterModelDrv mStereoIEMLeftMeterModel;
    /**
     * Starts on 33869. When mLongStereoIEM is set it moves to one slot past the left meter.
     */
    protected cDefaultTickedMeterModelDrv mStereoIEMRightMeterModel;
    /**
     * Starts on 33870 and moves to 33676 plus the mono wedge output number only when
     * mLongMonoWedge is set.
     */
    protected cDefaultTickedMeterModelDrv mMonoWedgeMeterModel;
    /**
     * Starts on 33868 and moves only when mLongStereoWedge is set.
     */
    protected cDefaultTickedMeterModelDrv mStereoWedgeLeftMeterModel;
    /**
     * Starts on 33869 and moves to one slot past the stereo wedge left meter only when
     * mLongStereoWedge is set.
     */
    protected cDefaultTickedMeterModelDrv mStereoWedgeRightMeterModel;
    /**
     * Linked from limiter source parameter 32768 at destination 16385 when mLongMonoIEM is set.
     */
    protected cDefaultLEDModelDrv mMonoIEMLimiterInLED;
    protected cDefaultLEDModelDrv mStereoIEMLimiterInLED;
    /**
     * Fed from meter parameter 33836 plus the mono IEM output number. It is also linked from the
     * same limiter parameter as the limiter in/out LED.
     */
    protected cDefaultTickedQuadStateLEDModelDrv mMonoIEMLimiterGRLED;
    protected cDefaultTickedQuadStateLEDModelDrv mStereoIEMLimiterGRLED;
    /**
     * Linked from compressor source parameter 32779 at destination 16385 of its audio object.
     */
    protected cDefaultLEDModelDrv mMonoIEMCompInLED;
    protected cDefaultLEDModelDrv mStereoIEMCompInLED;
    /**
     * Fed from meter parameter 33804 plus the output number. Its switch object is linked at
     * destination 32768 from the same compressor parameter 32779 that drives the in/out LED.
     */
    protected cDefaultTickedInOutMeterModelDrv mMonoIEMCompGRMeter;
    protected cDefaultTickedInOutMeterModelDrv mStereoIEMCompGRMeter;
    /**
     * The wedge LED and meter fields below mirror the IEM ones above, using the wedge flags and
     * wedge output numbers instead.
     */
    protected cDefaultLEDModelDrv mMonoWedgeLimiterInLED;
    protected cDefaultLEDModelDrv mStereoWedgeLimiterInLED;
    protected cDefaultTickedQuadStateLEDModelDrv mMonoWedgeLimiterGRLED;
    protected cDefaultTickedQuadStateLEDModelDrv mStereoWedgeLimiterGRLED;
    protected cDefaultLEDModelDrv mMonoWedgeCompInLED;
    protected cDefaultLEDModelDrv mStereoWedgeCompInLED;
    protected cDefaultTickedInOutMeterModelDrv mMonoWedgeCompGRMeter;
    protected cDefaultTickedInOutMeterModelDrv mStereoWedgeCompGRMeter;

    /**
     * Order matters here. The network and mix configuration fields are set first, and
     * CreateAssignments runs last because it reads those fields and the object names of the models
     * created in the locked block.
     */
    public cMonitorChannelModelRepository(ciLiveSystemManager pLiveSystemManager)
    {
        miLiveSystemManager = pLiveSystemManager;
        mAHNet = miLiveSystemManager.GetAHNet();
        // Only the data part of the mix configuration is kept. Every output-number lookup goes
        // back through the system manager and the discovery object instead.
        mMixConfigurationData = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData;

        // Model creation runs with the registry router's message polling locked. The matching
        // unlock sits in the finally block, so polling is released even if a model constructor
        // throws.
        mAHNet.GetRegistryRouter().MessagesPollLock();
        try
        {
            //  Create Master Fader Level Control Model
            mIEMFaderModel = new cNonLinearCRMContCDrv(ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP,
                mAHNet, String.format("%s %02d Fader Model", cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL.toString(), 0), pLiveSystemManager.GetTraceManager());
            // Both faders are non-linear controls built from the NON_LINEAR_LEVEL_FADER_LOOKUP
            // table. The name is the strip type's string form, then 00, then Fader Model.
            mWedgeFaderModel = new cNonLinearCRMContCDrv(ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP,
                mAHNet, String.format("%s %02d Fader Model", cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL.toString(), 0), pLiveSystemManager.GetTraceManager());
            // Both mute models are latching switches created with the same arguments: true, false,
            // false and null.
            mIEMMuteButtonModel = new cDefaultLatchingSwitchModelDrv(mAHNet,
                String.format("%s %02d Mute Button Model", cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL.toString(), 0), true, false, false, null, pLiveSystemManager.GetTraceManager());
            mWedgeMuteButtonModel = new cDefaultLatchingSwitchModelDrv(mAHNet,
                    String.format("%s %02d Mute Button Model", cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL.toString(), 0), true, false, false, null, pLiveSystemManager.GetTraceManager());

            //  Create Main Meter Model objects
            mMonoIEMMeterModel                  = new cDefaultTickedMeterModelDrv(33870, pLiveSystemManager.GetMeterRepeater(),
                32767, -768, 4608,
                mAHNet, String.format("%s %02d Meter Model", cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL.toString(), 0), pLiveSystemManager.GetTraceManager());
            // The six level meters share the range arguments 32767, -768 and 4608. Stereo left and
            // right start on the fixed parameters 33868 and 33869, and both mono meters start on
            // 33870.
            mStereoIEMLeftMeterModel            = new cDefaultTickedMeterModelDrv(33868, pLiveSystemManager.GetMeterRepeater(),
                32767, -768, 4608,
                mAHNet, String.format("%s %02d Meter Model", cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL.toString(), 0), pLiveSystemManager.GetTraceManager());
            // Only the right-hand meter's name adds Right, so the two meters of a stereo strip end
            // up with different names.
            mStereoIEMRightMeterModel           = new cDefaultTickedMeterModelDrv(33869, pLiveSystemManager.GetMeterRepeater(),
                32767, -768, 4608,
                mAHNet, String.format("%s %02d Right Meter Model", cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL.toString(), 0), pLiveSystemManager.GetTraceManager());
            // The mono wedge meter starts on the same 33870 as the mono IEM meter. The two
            // separate only when CreateAssignments resets one of them.
            mMonoWedgeMeterModel                = new cDefaultTickedMeterModelDrv(33870, pLiveSystemManager.GetMeterRepeater(),
                32767, -768, 4608,
                mAHNet, String.format("%s %02d Meter Model", cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL.toString(), 0), pLiveSystemManager.GetTraceManager());
            mStereoWedgeLeftMeterModel          = new cDefaultTickedMeterModelDrv(33868, pLiveSystemManager.GetMeterRepeater(),
                32767, -768, 4608,
                mAHNet, String.format("%s %02d Meter Model", cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL.toString(), 0), pLiveSystemManager.GetTraceManager());
            mStereoWedgeRightMeterModel         = new cDefaultTickedMeterModelDrv(33869, pLiveSystemManager.GetMeterRepeater(),
                32767, -768, 4608,
                mAHNet, String.format("%s %02d Right Meter Model", cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL.toString(), 0), pLiveSystemManager.GetTraceManager());
            // The compressor gain-reduction meter parameter is 33804 plus the output number for
            // this strip type at index 0; output number 6 gives 33810. Unlike the level meters,
            // the third range argument is 0 and an extra true is passed.
            mMonoIEMCompGRMeter                 = new cDefaultTickedInOutMeterModelDrv(33804 +
                    pLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL, 0),
                    pLiveSystemManager.GetMeterRepeater(),
                    32767, -768, 0,
                    mAHNet, String.format("%s %02d Compressor GR Meter Model", cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL.toString(), 0), true, pLiveSystemManager.GetTraceManager());
            // The output number is looked up per strip type, so the stereo IEM meter follows its
            // own output, not the mono IEM one.
            mStereoIEMCompGRMeter               = new cDefaultTickedInOutMeterModelDrv(33804 +
                    pLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL, 0),
                    pLiveSystemManager.GetMeterRepeater(),
                    32767, -768, 0,
                    mAHNet, String.format("%s %02d Compressor GR Meter Model", cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL.toString(), 0), true, pLiveSystemManager.GetTraceManager());
            mMonoWedgeCompGRMeter               = new cDefaultTickedInOutMeterModelDrv(33804 +
                    pLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL, 0),
                    pLiveSystemManager.GetMeterRepeater(),
                    32767, -768, 0,
                    mAHNet, String.format("%s %02d Compressor GR Meter Model", cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL.toString(), 0), true, pLiveSystemManager.GetTraceManager());
            mStereoWedgeCompGRMeter             = new cDefaultTickedInOutMeterModelDrv(33804 +
                    pLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL, 0),
                    pLiveSystemManager.GetMeterRepeater(),
                    32767, -768, 0,
                    mAHNet, String.format("%s %02d Compressor GR Meter Model", cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL.toString(), 0), true, pLiveSystemManager.GetTraceManager());

            //  Create LED Model Objects
            mMonoIEMLimiterInLED             = new cDefaultLEDModelDrv(mAHNet, String.format("%s %02d Limiter In Out LED Model", cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL.toString(), 0), pLiveSystemManager.GetTraceManager());
            mStereoIEMLimiterInLED           = new cDefaultLEDModelDrv(mAHNet, String.format("%s %02d Limiter In Out LED Model", cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL.toString(), 0), pLiveSystemManager.GetTraceManager());
            // The limiter gain-reduction LED parameter is 33836 plus the strip's output number;
            // output number 6 gives 33842. All four of these LEDs are created with 0, -256 and
            // false as their other arguments.
            mMonoIEMLimiterGRLED             = new cDefaultTickedQuadStateLEDModelDrv(0, 33836 +
                    pLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL, 0),
                    pLiveSystemManager.GetMeterRepeater(),
                    mAHNet, String.format("%s %02d Limiter GR Quad State LED Model", cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL.toString(), 0), -256, false, pLiveSystemManager.GetTraceManager());
            mStereoIEMLimiterGRLED           = new cDefaultTickedQuadStateLEDModelDrv(0, 33836 +
                    pLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL, 0),
                    pLiveSystemManager.GetMeterRepeater(),
                    mAHNet, String.format("%s %02d Limiter GR Quad State LED Model", cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL.toString(), 0), -256, false, pLiveSystemManager.GetTraceManager());
            // The in/out LEDs get no meter parameter here. The only feeds the shown code gives
            // them are the links CreateAssignments adds when the strip's long flag is set.
            mMonoIEMCompInLED                = new cDefaultLEDModelDrv(mAHNet, String.format("%s %02d Compressor In Out LED Model", cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL.toString(), 0), pLiveSystemManager.GetTraceManager());
            mStereoIEMCompInLED              = new cDefaultLEDModelDrv(mAHNet, String.format("%s %02d Compressor In Out LED Model", cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL.toString(), 0), pLiveSystemManager.GetTraceManager());
            // These wedge LEDs match the IEM ones above and differ only in strip type, which
            // changes their names and output numbers.
            mMonoWedgeLimiterInLED           = new cDefaultLEDModelDrv(mAHNet, String.format("%s %02d Limiter In Out LED Model", cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL.toString(), 0), pLiveSystemManager.GetTraceManager());
            mStereoWedgeLimiterInLED         = new cDefaultLEDModelDrv(mAHNet, String.format("%s %02d Limiter In Out LED Model", cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL.toString(), 0), pLiveSystemManager.GetTraceManager());
            mMonoWedgeLimiterGRLED           = new cDefaultTickedQuadStateLEDModelDrv(0, 33836 +
                    pLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL, 0),
                    pLiveSystemManager.GetMeterRepeater(),
                    mAHNet, String.format("%s %02d Limiter GR Quad State LED Model", cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL.toString(), 0), -256, false, pLiveSystemManager.GetTraceManager());
            mStereoWedgeLimiterGRLED         = new cDefaultTickedQuadStateLEDModelDrv(0, 33836 +
                    pLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL, 0),
                    pLiveSystemManager.GetMeterRepeater(),
                    mAHNet, String.format("%s %02d Limiter GR Quad State LED Model", cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL.toString(), 0), -256, false, pLiveSystemManager.GetTraceManager());
            mMonoWedgeCompInLED              = new cDefaultLEDModelDrv(mAHNet, String.format("%s %02d Compressor In Out LED Model", cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL.toString(), 0), pLiveSystemManager.GetTraceManager());
            mStereoWedgeCompInLED            = new cDefaultLEDModelDrv(mAHNet, String.format("%s %02d Compressor In Out LED Model", cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL.toString(), 0), pLiveSystemManager.GetTraceManager());
       }
        finally
        {
            // The lock is released before CreateAssignments runs, so the link commands are queued
            // with polling unlocked.
            mAHNet.GetRegistryRouter().MessagesPollUnLock();
        }

        //  Assign Parameters Linking commands
        CreateAssignments();
    }

    /**
     * Releases each model by calling its Destruct and then nulling the field, in field declaration
     * order. Because of the null checks, a second call skips every model. mAHNet,
     * miLiveSystemManager and mMixConfigurationData stay set.
     */
    public void Destruct()
    {
        //  Dereference Model objects
        if (mIEMFaderModel != null)
        {
            mIEMFaderModel.Destruct();
            mIEMFaderModel = null;
        }
        if (mWedgeFaderModel != null)
        {
            mWedgeFaderModel.Destruct();
            mWedgeFaderModel = null;
        }
        if (mIEMMuteButtonModel != null)
        {
            mIEMMuteButtonModel.Destruct();
            mIEMMuteButtonModel = null;
        }
        if (mWedgeMuteButtonModel != null)
        {
            mWedgeMuteButtonModel.Destruct();
            mWedgeMuteButtonModel = null;
        }
        if (mMonoIEMMeterModel != null)
        {
            mMonoIEMMeterModel.Destruct();
            mMonoIEMMeterModel = null;
        }
        if (mStereoIEMLeftMeterModel != null)
        {
            mStereoIEMLeftMeterModel.Destruct();
            mStereoIEMLeftMeterModel = null;
        }
        if (mStereoIEMRightMeterModel != null)
        {
            mStereoIEMRightMeterModel.Destruct();
            mStereoIEMRightMeterModel = null;
        }
        if (mMonoWedgeMeterModel != null)
        {
            mMonoWedgeMeterModel.Destruct();
            mMonoWedgeMeterModel = null;
        }
        if (mStereoWedgeLeftMeterModel != null)
        {
            mStereoWedgeLeftMeterModel.Destruct();
            mStereoWedgeLeftMeterModel = null;
        }
        if (mStereoWedgeRightMeterModel != null)
        {
            mStereoWedgeRightMeterModel.Destruct();
            mStereoWedgeRightMeterModel = null;
        }
        if (mMonoIEMLimiterInLED != null)
        {
            mMonoIEMLimiterInLED.Destruct();
            mMonoIEMLimiterInLED = null;
        }
        if (mStereoIEMLimiterInLED != null)
        {
            mStereoIEMLimiterInLED.Destruct();
            mStereoIEMLimiterInLED = null;
        }
        if (mMonoIEMLimiterGRLED != null)
        {
            mMonoIEMLimiterGRLED.Destruct();
            mMonoIEMLimiterGRLED = null;
        }
        if (mStereoIEMLimiterGRLED != null)
        {
            mStereoIEMLimiterGRLED.Destruct();
            mStereoIEMLimiterGRLED = null;
        }
        if (mMonoIEMCompInLED != null)
        {
            mMonoIEMCompInLED.Destruct();
            mMonoIEMCompInLED = null;
        }
        if (mStereoIEMCompInLED != null)
        {
            mStereoIEMCompInLED.Destruct();
            mStereoIEMCompInLED = null;
        }
        // The compressor gain-reduction meters are released through the same Destruct-then-null
        // pattern as the other models.
        if (mMonoIEMCompGRMeter != null)
        {
            mMonoIEMCompGRMeter.Destruct();
            mMonoIEMCompGRMeter = null;
        }
        if (mStereoIEMCompGRMeter != null)
        {
            mStereoIEMCompGRMeter.Destruct();
            mStereoIEMCompGRMeter = null;
        }
        if (mMonoWedgeLimiterInLED != null)
        {
            mMonoWedgeLimiterInLED.Destruct();
            mMonoWedgeLimiterInLED = null;
        }
        if (mStereoWedgeLimiterInLED != null)
        {
            mStereoWedgeLimiterInLED.Destruct();
            mStereoWedgeLimiterInLED = null;
        }
        if (mMonoWedgeLimiterGRLED != null)
        {
            mMonoWedgeLimiterGRLED.Destruct();
            mMonoWedgeLimiterGRLED = null;
        }
        if (mStereoWedgeLimiterGRLED != null)
        {
            mStereoWedgeLimiterGRLED.Destruct();
            mStereoWedgeLimiterGRLED = null;
        }
        if (mMonoWedgeCompInLED != null)
        {
            mMonoWedgeCompInLED.Destruct();
            mMonoWedgeCompInLED = null;
        }
        if (mStereoWedgeCompInLED != null)
        {
            mStereoWedgeCompInLED.Destruct();
            mStereoWedgeCompInLED = null;
        }
        if (mMonoWedgeCompGRMeter != null)
        {
            mMonoWedgeCompGRMeter.Destruct();
            mMonoWedgeCompGRMeter = null;
        }
        if (mStereoWedgeCompGRMeter != null)
        {
            mStereoWedgeCompGRMeter.Destruct();
            mStereoWedgeCompGRMeter = null;
        }
    }

    /**
     * Builds every link through one reused cParameterLinkingCommand. Each block overwrites all
     * five fields and then hands the command to AddLinkCommandToList. The fader and mute links are
     * added unconditionally with true as the second argument. The metering and dynamics links are
     * added with false, and only for strip types whose long flag is set. This method must run
     * after the models exist, because the destinations are read from their object names.
     */
    private void CreateAssignments()
    {
        //  Map selected Monitor Channel to Control Surface Objects
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        // The host name is prepended with no separator: for a host name H, the source path is H
        // followed directly by Monitor Mixer. Any separator must already be part of the returned
        // name.
        String HostName = miLiveSystemManager.GetStageBoxDiscoveryObject().GetHostName();

        //  Map Fader level to Model
        ParameterLinkingCommand.mSourcePath        = HostName + "Monitor Mixer";
        // The IEM fader reads source parameter 32770 into destination parameter 32768 of its audio
        // object. Every link in this method sets mSyncToSource to 0xFF.
        ParameterLinkingCommand.mSourceParameter   = 32770;
        ParameterLinkingCommand.mDestinationPath       = mIEMFaderModel.GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter  = 32768;
        ParameterLinkingCommand.mSyncToSource          = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        // Because the command object is reused, every link sets all five fields before it is
        // added. Dropping one assignment would send the previous link's value for that field.
        ParameterLinkingCommand.mSourcePath        = HostName + "Monitor Mixer";
        ParameterLinkingCommand.mSourceParameter   = 32768;
        ParameterLinkingCommand.mDestinationPath       = mWedgeFaderModel.GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter  = 32768;
        ParameterLinkingCommand.mSyncToSource          = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        //  Map MUTE button switches to model
        ParameterLinkingCommand.mSourcePath        = HostName + "Monitor Mixer";
        // The mute links target the switch object name rather than an audio object name, but use
        // the same destination parameter 32768 as the faders.
        ParameterLinkingCommand.mSourceParameter   = 32771;
        ParameterLinkingCommand.mDestinationPath       = mIEMMuteButtonModel.GetSwitchObjectName();
        ParameterLinkingCommand.mDestinationParameter  = 32768;
        ParameterLinkingCommand.mSyncToSource          = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourcePath        = HostName + "Monitor Mixer";
        ParameterLinkingCommand.mSourceParameter   = 32769;
        ParameterLinkingCommand.mDestinationPath       = mWedgeMuteButtonModel.GetSwitchObjectName();
        ParameterLinkingCommand.mDestinationParameter  = 32768;
        ParameterLinkingCommand.mSyncToSource          = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        //  Map Selected Monitor Channel Strip Type to Control Surface Object
        int OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL, 0);
        // OutputNumber is the mono IEM output at index 0. When mLongMonoIEM is false, none of this
        // strip's metering or dynamics links are queued, and its meter stays on 33870.
        if (mMixConfigurationData.mLongMonoIEM == true)
        {
            //  Set mono IEM meter model metering data offset
            mMonoIEMMeterModel.SetMeteringRepeaterParameter(33676 + OutputNumber);

            // Output numbers count from 0, but channel names count from 1 with two digits. Output
            // number 4 gives Compressor, Mix Channel 05 - Intermediate, and meter parameter 33676
            // + 4 = 33680.
            ParameterLinkingCommand.mSourcePath        = HostName + String.format("Compressor, Mix Channel %02d - Intermediate", (OutputNumber + 1));
            ParameterLinkingCommand.mSourceParameter   = 32779;
            // Compressor parameter 32779 feeds two destinations: the in/out LED at 16385 on its
            // audio object, and the gain-reduction meter at 32768 on its switch object.
            ParameterLinkingCommand.mDestinationPath       = mMonoIEMCompInLED.GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter  = 16385;
            ParameterLinkingCommand.mSyncToSource          = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
            ParameterLinkingCommand.mSourcePath        = HostName + String.format("Compressor, Mix Channel %02d - Intermediate", (OutputNumber + 1));
            ParameterLinkingCommand.mSourceParameter   = 32779;
            ParameterLinkingCommand.mDestinationPath       = mMonoIEMCompGRMeter.GetSwitchObjectName();
            ParameterLinkingCommand.mDestinationParameter  = 32768;
            ParameterLinkingCommand.mSyncToSource          = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
            // Limiter parameter 32768 feeds two destinations: the limiter in/out LED and the
            // limiter gain-reduction LED, both at destination 16385 on their audio objects.
            ParameterLinkingCommand.mSourcePath        = HostName + String.format("Limiter, Mix Channel %02d - Intermediate", (OutputNumber + 1));
            ParameterLinkingCommand.mSourceParameter   = 32768;
            ParameterLinkingCommand.mDestinationPath       = mMonoIEMLimiterInLED.GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter  = 16385;
            ParameterLinkingCommand.mSyncToSource          = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
            ParameterLinkingCommand.mSourcePath        = HostName + String.format("Limiter, Mix Channel %02d - Intermediate", (OutputNumber + 1));
            ParameterLinkingCommand.mSourceParameter   = 32768;
            ParameterLinkingCommand.mDestinationPath       = mMonoIEMLimiterGRLED.GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter  = 16385;
            ParameterLinkingCommand.mSyncToSource          = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        }
        // OutputNumber is recomputed for each strip type, so each block uses its own type's output
        // rather than the one left from the previous block.
        OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(
                cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL, 0);
        // When mLongStereoIEM is false, both stereo IEM meters keep their starting parameters
        // 33868 and 33869.
        if (mMixConfigurationData.mLongStereoIEM == true)
        {
            //  Set stereo IEM meter model metering data offsets
            mStereoIEMLeftMeterModel.SetMeteringRepeaterParameter(33676 + OutputNumber);
            mStereoIEMRightMeterModel.SetMeteringRepeaterParameter(33676 + OutputNumber + 1);

            // The stereo dynamics links name only the first channel of the pair, OutputNumber + 1;
            // no link is added for the right-hand channel.
            ParameterLinkingCommand.mSourcePath        = HostName + String.format("Compressor, Mix Channel %02d - Intermediate", (OutputNumber + 1));
            ParameterLinkingCommand.mSourceParameter   = 32779;
            ParameterLinkingCommand.mDestinationPath       = mStereoIEMCompInLED.GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter  = 16385;
            ParameterLinkingCommand.mSyncToSource          = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
            ParameterLinkingCommand.mSourcePath        = HostName + String.format("Compressor, Mix Channel %02d - Intermediate", (OutputNumber + 1));
            ParameterLinkingCommand.mSourceParameter   = 32779;
            ParameterLinkingCommand.mDestinationPath       = mStereoIEMCompGRMeter.GetSwitchObjectName();
            ParameterLinkingCommand.mDestinationParameter  = 32768;
            ParameterLinkingCommand.mSyncToSource          = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
            ParameterLinkingCommand.mSourcePath        = HostName + String.format("Limiter, Mix Channel %02d - Intermediate", (OutputNumber + 1));
            ParameterLinkingCommand.mSourceParameter   = 32768;
            ParameterLinkingCommand.mDestinationPath       = mStereoIEMLimiterInLED.GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter  = 16385;
            ParameterLinkingCommand.mSyncToSource          = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
            ParameterLinkingCommand.mSourcePath        = HostName + String.format("Limiter, Mix Channel %02d - Intermediate", (OutputNumber + 1));
            ParameterLinkingCommand.mSourceParameter   = 32768;
            ParameterLinkingCommand.mDestinationPath       = mStereoIEMLimiterGRLED.GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter  = 16385;
            ParameterLinkingCommand.mSyncToSource          = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        }
        OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(
                cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL, 0);
        // Follows the mono IEM pattern for the mono wedge strip and its own output number. With
        // the flag clear, the meter stays on 33870.
        if (mMixConfigurationData.mLongMonoWedge == true)
        {
            //  Set mono wedge meter model metering data offset
            mMonoWedgeMeterModel.SetMeteringRepeaterParameter(33676 + OutputNumber);

            ParameterLinkingCommand.mSourcePath        = HostName + String.format("Compressor, Mix Channel %02d - Intermediate", (OutputNumber + 1));
            ParameterLinkingCommand.mSourceParameter   = 32779;
            ParameterLinkingCommand.mDestinationPath       = mMonoWedgeCompInLED.GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter  = 16385;
            ParameterLinkingCommand.mSyncToSource          = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
            ParameterLinkingCommand.mSourcePath        = HostName + String.format("Compressor, Mix Channel %02d - Intermediate", (OutputNumber + 1));
            ParameterLinkingCommand.mSourceParameter   = 32779;
            // The wedge gain-reduction meter is linked through its switch object name at 32768,
            // the same as the IEM one.
            ParameterLinkingCommand.mDestinationPath       = mMonoWedgeCompGRMeter.GetSwitchObjectName();
            ParameterLinkingCommand.mDestinationParameter  = 32768;
            ParameterLinkingCommand.mSyncToSource          = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
            ParameterLinkingCommand.mSourcePath        = HostName + String.format("Limiter, Mix Channel %02d - Intermediate", (OutputNumber + 1));
            ParameterLinkingCommand.mSourceParameter   = 32768;
            ParameterLinkingCommand.mDestinationPath       = mMonoWedgeLimiterInLED.GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter  = 16385;
            ParameterLinkingCommand.mSyncToSource          = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
            ParameterLinkingCommand.mSourcePath        = HostName + String.format("Limiter, Mix Channel %02d - Intermediate", (OutputNumber + 1));
            ParameterLinkingCommand.mSourceParameter   = 32768;
            ParameterLinkingCommand.mDestinationPath       = mMonoWedgeLimiterGRLED.GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter  = 16385;
            ParameterLinkingCommand.mSyncToSource          = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        }
        OutputNumber = miLiveSystemManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetOutputNumberForMixStripByType(
                cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL, 0);
        // Mirrors the stereo IEM block. The left and right meters move to 33676 plus the output
        // number and the slot after it; output number 2 gives 33678 and 33679, with channel 03 in
        // the dynamics paths.
        if (mMixConfigurationData.mLongStereoWedge == true)
        {
            //  Set stereo wedge meter model metering data offsets
            mStereoWedgeLeftMeterModel.SetMeteringRepeaterParameter(33676 + OutputNumber);
            mStereoWedgeRightMeterModel.SetMeteringRepeaterParameter(33676 + OutputNumber + 1);

            ParameterLinkingCommand.mSourcePath        = HostName + String.format("Compressor, Mix Channel %02d - Intermediate", (OutputNumber + 1));
            ParameterLinkingCommand.mSourceParameter   = 32779;
            ParameterLinkingCommand.mDestinationPath       = mStereoWedgeCompInLED.GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter  = 16385;
            ParameterLinkingCommand.mSyncToSource          = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
            ParameterLinkingCommand.mSourcePath        = HostName + String.format("Compressor, Mix Channel %02d - Intermediate", (OutputNumber + 1));
            ParameterLinkingCommand.mSourceParameter   = 32779;
            ParameterLinkingCommand.mDestinationPath       = mStereoWedgeCompGRMeter.GetSwitchObjectName();
            ParameterLinkingCommand.mDestinationParameter  = 32768;
            ParameterLinkingCommand.mSyncToSource          = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
            ParameterLinkingCommand.mSourcePath        = HostName + String.format("Limiter, Mix Channel %02d - Intermediate", (OutputNumber + 1));
            ParameterLinkingCommand.mSourceParameter   = 32768;
            ParameterLinkingCommand.mDestinationPath       = mStereoWedgeLimiterInLED.GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter  = 16385;
            ParameterLinkingCommand.mSyncToSource          = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
            ParameterLinkingCommand.mSourcePath        = HostName + String.format("Limiter, Mix Channel %02d - Intermediate", (OutputNumber + 1));
            ParameterLinkingCommand.mSourceParameter   = 32768;
            // The last link queued. The number of links added in total ranges from four, with no
            // long flags set, to twenty, with all four set.
            ParameterLinkingCommand.mDestinationPath       = mStereoWedgeLimiterGRLED.GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter  = 16385;
            ParameterLinkingCommand.mSyncToSource          = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        }
   }

    /**
     * Returns true for every strip type and number. Neither argument and no model field is read.
     */
    public boolean CheckModelsAvailable(cMixConfigurationSettings.eChannelStripType ChannelStripType,
                                        int ChannelStripTypeNumber)
    {
        return true;
    }
}
