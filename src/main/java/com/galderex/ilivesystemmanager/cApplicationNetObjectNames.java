package com.galderex.ilivesystemmanager;

/**
 * Special Application wide Net Object Names
 */
public class cApplicationNetObjectNames
{
	/**
	 * Every constant here is the text of a name, not a label. Changing the text changes the name
	 * that every user of the constant builds or looks up.
	 */
	public static final String SBC_DISCOVERY_OBJECT_NAME = "SBC Discovery Object";

	/**
	 * Fixed name with no format arguments, so there is one instance for the whole application.
	 */
	public static final String DL5000_DISCOVERY_OBJECT_NAME = "DL5000 Discovery Object";

	/**
	 * Fixed name with no format arguments.
	 */
	public static final String SYSTEM_HEALTH_RAB_INTERMEDIATE = "RAB Locked Intermediate";

	/**
	 * Arguments run number first, then type text. (5, "Gate") gives "Recall Library List 005 Type
	 * Gate". Swapping the order makes %03d receive a String, and String.format throws
	 * IllegalFormatConversionException. A null number prints "null" rather than throwing.
	 */
	public static final String RECALL_LIBRARY_LIST_NAME = "Recall Library List %03d Type %s";

	/**
	 * Same argument order and padding as RECALL_LIBRARY_LIST_NAME. Only the first word differs, so
	 * recall and update lists with the same number and type still get different names. Example:
	 * (12, "Comp") gives "Update Library List 012 Type Comp".
	 */
	public static final String UPDATE_LIBRARY_LIST_NAME = "Update Library List %03d Type %s";

	// used in processing views in application wide library drag and drop
	public static final String ALL_LIBRARY_WIN_PREAMP_TYPE_OBJECT = "All Library PreAmpType %03d %s";

	// used in library drag and drop
	public static final String ALL_LIBRARY_WIN_LIST_NAME = "All Library List %03d %s";

	// use for capabilities model Mic Gain trimming
	public static final String PRE_AMP_TRIM_MODEL = "%s %02d Pre Amp Trim Model";

	// use for capabilities model Mic Gain trimming
	public static final String PRE_AMP_GAIN_MODEL = "%s %02d Pre Amp Gain Model";

	// use for capabilities model LED Colour trimming
	public static final String PRE_AMP_PP_LED_MODEL = "%s %02d Pre Amp PP LED Model";

	// use for capabilities model for Direct Out Tirma / Fader
	public static final String DIRECT_OUTPUT_TRIM = "%s %02d Direct Output Trim Model";

	/**
	 * Takes a prefix then a channel number, like every "%s %02d ... Model" name here. ("Input", 3)
	 * gives "Input 03 Fader Model". A negative number keeps its sign within the width: -3 gives
	 * "-3".
	 */
	public static final String FADER_MODEL = "%s %02d Fader Model";

	// model for level meter
	public static final String METER_MODEL = "%s %02d Meter Model";

	// model for level meter
	public static final String RIGHT_METER_MODEL = "%s %02d Right Meter Model";

	// model for post datten level meter
	public static final String PRE_AMP_METER_MODEL = "%s %02d Post Datten Meter Model";

	// model for post datten level meter of the right channel
	public static final String RIGHT_PRE_AMP_METER_MODEL = "%s %02d Post Datten Right Meter Model";

	/**
	 * Channel numbers 1 to 99 pad to two digits. Larger numbers print in full.
	 */
	public static final String COMPRESSOR_IN_OUT_LED_MODEL = "%s %02d Compressor In Out LED Model";

	/**
	 * Same prefix and number arguments as the other "%s %02d" LED models.
	 */
	public static final String GATE_IN_OUT_LED_MODEL = "%s %02d Gate In Out LED Model";

	/**
	 * Same prefix and number arguments as the other "%s %02d" LED models.
	 */
	public static final String LIMITER_IN_OUT_LED_MODEL = "%s %02d Limiter In Out LED Model";

	// model for controlling quad state LED Indicator
	public static final String LIMITER_GR_QUAD_STATE_LED_MODEL = "%s %02d Limiter GR Quad State LED Model";

	// model for controlling quad state LED Indicator
	public static final String GATE_GR_QUAD_STATE_LED_MODEL = "%s %02d Gate GR Quad State LED Model";

	// model for Compressor GR Meter
	public static final String COMPRESSOR_GR_METER_MODEL = "%s %02d Compressor GR Meter Model";

	/**
	 * Takes a prefix and a number. ("Mix", 8) gives "Mix 08 PAFL Button Model".
	 */
	public static final String PAFL_BUTTON_MODEL = "%s %02d PAFL Button Model";

	/**
	 * Takes a prefix and a number.
	 */
	public static final String MUTE_BUTTON_MODEL = "%s %02d Mute Button Model";

	/**
	 * Takes a prefix and a number.
	 */
	public static final String SCENE_SAFE_BUTTON_MODEL = "%s %02d Scene Safe Button Model";

	// LED colour model for controlling scene safe LED colour
	public static final String SCENE_SAFE_LED_MODEL = "%s %02d Scene Safe LED Model";

	/**
	 * Takes a prefix and a number.
	 */
	public static final String PREAMP_OPTION_MODEL = "%s %02d PreAmp Option Model";

	/**
	 * Takes a prefix and a number. Pan 1 and Pan 2 for the same channel differ only in the digit.
	 */
	public static final String MAIN_PAN_1_MODEL = "%s %02d Main Pan 1 Model";

	/**
	 * Pairs with MAIN_PAN_1_MODEL.
	 */
	public static final String MAIN_PAN_2_MODEL = "%s %02d Main Pan 2 Model";

	/**
	 * Takes a prefix and a number.
	 */
	public static final String MIX_PAN_MODEL = "%s %02d Mix Pan Model";

	/**
	 * Takes a prefix and a number.
	 */
	public static final String ON_OFF_SWITCH_MODEL = "%s %02d On Off Switch Model";

	/**
	 * Takes a prefix and a number.
	 */
	public static final String PRE_POST_SWITCH_MODEL = "%s %02d Pre Post Switch Model";

	/**
	 * Takes a prefix and a number.
	 */
	public static final String MUTE_GROUP_BUTTON_MODEL = "%s %02d MuteGroup Button Model";

	// only for use on input channels
	public static final String INPUT_GATE_BASE_NET_OBJECT_NAME = "Input";

	// used for ctrlInGateTypeView.box
	public static final String GATE_IN_OUT_SWITCH_NAME = "%s Gate In Out Switch";

	/**
	 * Needs one prefix argument. "Input" gives "Input Gate Select Switch".
	 */
	public static final String GATE_SELECT_SWITCH = "%s Gate Select Switch";

	/**
	 * Needs one prefix argument, like the other gate side chain names.
	 */
	public static final String GATE_SC_SOURCE_SELECT_COMBO_NAME = "%s Gate Side Chain Source Select Combo";

	// used for ctrlInGateTypeView.box and ctrlOutDeEsserTypeView.box
	public static final String GATE_SC_IN_OUT_SWITCH_NAME = "%s Gate Side Chain In Out Switch";

	/**
	 * Needs one prefix argument.
	 */
	public static final String GATE_SC_SELECT_SWITCH = "%s Gate Side Chain Select Switch";

	// used for ctrlInGateTypeView.box
	public static final String GATE_SC_HPF_FREQ_TFT_EDIT_BOX_NAME = "%s Gate Side Chain HPF TFT Edit Box";

	// used for ctrlInGateTypeView.box
	public static final String GATE_SC_HPF_FREQ_ROTARY_NAME = "%s Gate Side Chain HPF Rotary";

	// used for ctrlInGateTypeView.box
	public static final String GATE_SC_LPF_FREQ_TFT_EDIT_BOX_NAME = "%s Gate Side Chain LPF TFT Edit Box";

	// used for ctrlInGateTypeView.box
	public static final String GATE_SC_LPF_FREQ_ROTARY_NAME = "%s Gate Side Chain LPF Rotary";

	/**
	 * Has no %s, so every caller gets the same gate library name. COMP_LIBRARY_LIST_NAME takes a
	 * prefix and differs for each one.
	 */
	public static final String GATE_LIBRARY_LIST_NAME = "Gate Library List";

	// used for ctrlInGateTypeView.box
	public static final String GATE_SC_OUTPUT_METER_NAME = "%s Gate Side Chain Output Meter";

	// used for ctrlOutGateTypeView.box
	public static final String GATE_GR_METER_NAME = "%s Gate Side Chain GR Meter";

	// Gate Parameter Generics contained within the ctrlInGateParameterGenericsView.box
	// and ctrlOutGateParameterGenericsView.box
	// used for ctrlOutGateTypeView.box
	public static final String GATE_ATTACK_EDIT_BOX_NAME = "%s Gate Attack Edit Box";

	/**
	 * Shares the prefix with GATE_ATTACK_EDIT_BOX_NAME, so the edit box and the rotary for one
	 * channel differ only in their last word.
	 */
	public static final String GATE_ATTACK_ROTARY_NAME = "%s Gate Attack Rotary";

	/**
	 * Needs one prefix argument.
	 */
	public static final String GATE_RELEASE_EDIT_BOX_NAME = "%s Gate Release Edit Box";

	/**
	 * Shares the prefix with GATE_RELEASE_EDIT_BOX_NAME.
	 */
	public static final String GATE_RELEASE_ROTARY_NAME = "%s Gate Release Rotary";

	/**
	 * Needs one prefix argument.
	 */
	public static final String GATE_HOLD_EDIT_BOX_NAME = "%s Gate Hold Edit Box";

	/**
	 * Shares the prefix with GATE_HOLD_EDIT_BOX_NAME.
	 */
	public static final String GATE_HOLD_ROTARY_NAME = "%s Gate Hold Rotary";

	/**
	 * Needs one prefix argument.
	 */
	public static final String GATE_THRESHOLD_GAIN_EDIT_BOX_NAME = "%s Gate Threshold Gain Edit Box";

	/**
	 * Shares the prefix with GATE_THRESHOLD_GAIN_EDIT_BOX_NAME.
	 */
	public static final String GATE_THRESHOLD_GAIN_ROTARY_NAME = "%s Gate Threshold Gain Rotary";

	/**
	 * Needs one prefix argument.
	 */
	public static final String GATE_DEPTH_GAIN_EDIT_BOX_NAME = "%s Gate Depth Gain Edit Box";

	/**
	 * Shares the prefix with GATE_DEPTH_GAIN_EDIT_BOX_NAME.
	 */
	public static final String GATE_DEPTH_GAIN_ROTARY_NAME = "%s Gate Depth Gain Rotary";

	// meter for either gate or de-esser
	public static final String GATE_GR_HISTOGRAM_NAME = "%s Gate GR Histogram Meter";

	/** comp **/

	// only for use on input channels
	public static final String COMP_INPUT_PREPEND_STRING = "Input";

	// only for use on mix channels
	public static final String COMP_MIX_PREPEND_STRING = "Mix";

	// use for ctrlCompTypeView.box and ctrlCompLimDeEssTypeView.box
	public static final String COMP_IN_OUT_SWITCH_NAME = "%s Comp In Out Switch";

	// Select Switch for comp
	public static final String COMP_SELECT_SWITCH = "%s Comp Select Switch";

	// used for ctrlCompTypeView.box and ctrlExpCompTypeView.box
	public static final String COMP_SC_SOURCE_SELECT_COMBO_NAME = "%s Comp Side Chain Source Select Combo";

	// use for ctrlCompTypeView.box and ctrlExpCompTypeView.box
	public static final String COMP_SC_IN_OUT_SWITCH_NAME = "%s Comp Side Chain In Out Switch";

	// used for ctrlCompTypeView.box
	public static final String COMP_SC_HPF_FREQ_TFT_EDIT_BOX_NAME = "%s Comp Side Chain HPF TFT Edit Box";

	// used for ctrlCompTypeView.box
	public static final String COMP_SC_LPF_FREQ_TFT_EDIT_BOX_NAME = "%s Comp Side Chain LPF TFT Edit Box";

	// used for ctrlCompTypeView.box
	public static final String COMP_SC_HPF_FREQ_ROTARY_NAME = "%s Comp Side Chain HPF Rotary";

	// used for ctrlCompTypeView.box
	public static final String COMP_SC_LPF_FREQ_ROTARY_NAME = "%s Comp Side Chain LPF Rotary";

	// used for ctrlOutGateTypeView.box
	public static final String COMP_SC_SELECT_SWITCH = "%S Comp Side Chain Select Switch";

	/**
	 * Needs a prefix, such as COMP_INPUT_PREPEND_STRING or COMP_MIX_PREPEND_STRING, so input and
	 * mix comp libraries get different names: "Input Comp Library List" and "Mix Comp Library
	 * List".
	 */
	public static final String COMP_LIBRARY_LIST_NAME = "%s Comp Library List";

	// used for ctrlCompTypeView.box
	public static final String COMP_SC_OUTPUT_METER_NAME = "%s Comp Side Chain Output Meter";

	// used for ctrlCompTypeView.box
	public static final String COMP_OUT_LEFT_CHANNEL_METER_NAME = "%s Comp Out Left Channel Meter";

	// used for ctrlCompTypeView.box
	public static final String COMP_OUT_RIGHT_CHANNEL_METER_NAME = "%s Comp Out Right Channel Meter";

	// used for ctrlCompTypeView.box and ctrlExpCompTypeView.box
	public static final String COMP_GR_METER_NAME = "%s Comp GR Meter";

	// used for ctrlCompTypeView.box
	public static final String COMP_GR_HISTOGRAM_NAME = "%s Comp GR Histogram";

	// used for ctrlCompTypeView.box
	public static final String COMP_TYPE_SELECT_COMBO_NAME = "%s Comp Type Select Combo";

	// used for ctrlCompTypeView.box
	public static final String COMP_AUTO_LATCHING_SWTICH_NAME = "%s Comp Auto Latching Switch";

	// used for ctrlCompTypeView.box
	public static final String COMP_ATTACK_EDIT_BOX_NAME = "%s Comp Attack Edit Box";

	// used for ctrlCompTypeView.box
	public static final String COMP_ATTACK_ROTARY_NAME = "%s Comp Attack Rotary";

	// used for ctrlCompTypeView.box
	public static final String COMP_RELEASE_EDIT_BOX_NAME = "%s Comp Release Edit Box";

	// used for ctrlCompTypeView.box
	public static final String COMP_RELEASE_ROTARY_NAME = "%s Comp Release Rotary";

	// used for ctrlCompTypeView.box
	public static final String COMP_RATIO_EDIT_BOX_NAME = "%s Comp Ratio Edit Box";

	// used for ctrlCompTypeView.box
	public static final String COMP_RATIO_ROTARY_NAME = "%s Comp Ratio Rotary";

	// used for ctrlCompTypeView.box
	public static final String COMP_THRESHOLD_GAIN_EDIT_BOX_NAME = "%s Comp Threshold Gain Edit Box";

	// used for ctrlCompTypeView.box
	public static final String COMP_THRESHOLD_ROTARY_NAME = "%s Comp Threshold Rotary";

	// used for ctrlCompTypeView.box
	public static final String COMP_KNEE_LATCHING_SWTICH_NAME = "%s Comp Knee Latching Switch";

	// used for ctrlCompTypeView.box
	public static final String COMP_GAIN_EDIT_BOX_NAME = "%s Comp Gain Edit Box";

	// used for ctrlCompTypeView.box
	public static final String COMP_GAIN_ROTARY_NAME = "%s Comp Gain Rotary";

	/**
	 * Needs one prefix argument. "Mix" gives "Mix Comp Dry Textfield".
	 */
	public static final String COMP_DRY_TEXTFIELD_NAME = "%s Comp Dry Textfield";

	/**
	 * Pairs with COMP_DRY_TEXTFIELD_NAME for the same prefix.
	 */
	public static final String COMP_DRY_ROTARY_NAME = "%s Comp Dry Rotary";

	/**
	 * Needs one prefix argument.
	 */
	public static final String COMP_WET_TEXTFIELD_NAME = "%s Comp Wet Textfield";

	/**
	 * Pairs with COMP_WET_TEXTFIELD_NAME for the same prefix.
	 */
	public static final String COMP_WET_ROTARY_NAME = "%s Comp Wet Rotary";

	// used for ctrlCompTypeView.box
	public static final String COMP_PARALLEL_SWITCH_NAME = "%s Comp Parallel Switch";

	// used for ctrlCompTypeView.box
	public static final String HPF_GRAPH_NET_OBJECT_NAME = "%s HPF Graph";

	// used for ctrlCompTypeView.box
	public static final String GATE_SCF_GRAPH_NET_OBJECT_NAME = "%s Gate SCF Graph";

	// used for ctrlCompTypeView.box
	public static final String GATE_GRAPH_NET_OBJECT_NAME = "%s Gate Graph";

	// used for ctrlCompTypeView.box
	public static final String COMP_SCF_GRAPH_NET_OBJECT_NAME = "%s Comp SCF Graph";

	// used for ctrlCompTypeView.box
	public static final String COMP_GRAPH_NET_OBJECT_NAME = "%s Comp Graph";

	/** Parametric EQ **/

	// used for ctrlPeqTypeView.box
	// only for use on input channels
	public static final String INPUT_PEQ_BASE_NET_OBJECT_NAME = "Input";

	// used for ctrlPeqTypeView.box
	// only for use on mix channels
	public static final String MIX_PEQ_BASE_NET_OBJECT_NAME = "Mix";

	// used for ctrlPeqTypeView.box
	// only for FX
	public static final String FX_PEQ_BASE_NET_OBJECT_NAME = "FX %02d - %02d";

	// use for ctrlPeqTypeView.box
	public static final String PEQ_IN_OUT_SWITCH_NAME = " PEQ In Out Switch";

	// use for ctrlPeqTypeView.box
	public static final String PEQ_HPF_IN_OUT_SWITCH_NAME = " PEQ HPF In Out Switch";

	// use for ctrlPeqTypeView.box
	public static final String PEQ_HPF_FREQUENCY_TEXTFIELD = " PEQ HPF Frequency Textfield";

	// use for ctrlPeqTypeView.box
	public static final String PEQ_HPF_FREQUENCY_ROTARY = " PEQ HPF Frequency Rotary";

	// use for ctrlPeqTypeView.box
	public static final String PEQ_FULL_RANGE_SWITCH_NAME = " PEQ Full Range Switch";

	// use for ctrlPeqTypeView.box
	public static final String PEQ_LEFT_OUT_METER = " PEQ Left Out Meter";

	// use for ctrlPeqTypeView.box
	public static final String PEQ_RIGHT_OUT_METER = " PEQ Right Out Meter";

	// use for ctrlPeqTypeView.box
	public static final String PEQ_HIGH_SHELF_SWITCH = " PEQ High Shelf Switch";

	// use for ctrlPeqTypeView.box
	public static final String PEQ_LOW_SHELF_SWITCH = " PEQ Low Shelf Switch";

	// use for ctrlPeqTypeView.box
	public static final String PEQ_SETTINGS_LIBRARY = " PEQ Settings Library";

	// use for ctrlPeqTypeView.box
	public static final String PEQ_SELECT_SWITCH = " PEQ Select Switch";

	// use for ctrlPeqTypeView.box
	public static final String PEQ_SCREEN_MODE_TOGGLE_SWITCH = " PEQ Screen Mode Toggle";

	// use for ctrlPeqTypeView.box
	public static final String PEQ_PREFERENCES_COMBO_BOX = " PEQ Preferences Combo Box";

	// use for ctrlPeqTypeView.box
	public static final String PEQ_GRAPH_NET_OBJECT_NAME = "%s Parametric EQ Graph";

	// use for ctrlPeqTypeView.box
	public static final String PEQ_HPF_GRAPH_NET_OBJECT_NAME = "%s Parametric HPF Graph";

	// use for ctrlPeqTypeView.box
	public static final String PEQ_GAIN_TFT_EDIT_BOX_BASE_NAME = "%s PEQ Gain TFT Edit Box %02d";

	// use for ctrlPeqTypeView.box
	public static final String PEQ_FREQ_TFT_EDIT_BOX_BASE_NAME = "%s PEQ Freq TFT Edit Box %02d";

	// use for ctrlPeqTypeView.box
	public static final String PEQ_WIDTH_TFT_EDIT_BOX_BASE_NAME = "%s PEQ Width TFT Edit Box %02d";

	// use for control surface in ctrlPeqTypeView.box
	public static final String DL5000_SURFACE_PEQ_LF_SHELF_SWITCH_NAME = "Control Surface LF Shelf Switch";

	// use for control surface in ctrlPeqTypeView.box
	public static final String DL5000_SURFACE_PEQ_HF_SHELF_SWITCH_NAME = "Control Surface HF Shelf Switch";

	// only for use on input channels
	public static final String LIM_DEESS_INPUT_PREPEND_STRING = "Input";

	// only for use on mix channels
	public static final String LIM_DEESS_MIX_PREPEND_STRING = "Mix";

	// use for ctrlOutLimDeEssTypeView.box
	public static final String LIM_DEESS_IN_OUT_SWITCH_NAME = "%s Lim DeEss In Out Switch";

	// use for ctrlInLimDeEssTypeView.box
	public static final String LIM_SC_SELECT_SWITCH_NAME = "%s Lim Side Chain Select Switch";

	// use for ctrlOutLimDeEssTypeView.box
	public static final String LIM_DEESS_DEESS_SWITCH_NAME = "%s Lim DeEss DeEss Toggle Switch";

	// use for ctrlOutLimDeEssTypeView.box
	public static final String LIM_DEESS_LIM_SC_IN_OUT_SWITCH_NAME = "%s LimDeEss Limiter SC In Out Switch";

	// use for ctrlOutLimDeEssTypeView.box
	public static final String LIM_DEESS_LIM_SC_HPF_FREQ_TFT_EDIT_BOX_NAME = "%s Lim DeEss Lim SC HPF TFT Edit Box";

	// use for ctrlOutLimDeEssTypeView.box
	public static final String LIM_DEESS_LIM_SC_LPF_FREQ_TFT_EDIT_BOX_NAME = "%s Lim DeEss Lim SC LPF TFT Edit Box";

	// use for ctrlOutLimDeEssTypeView.box
	public static final String LIM_DEESS_LIM_SC_HPF_FREQ_TFT_ROTARY_NAME = "%s Lim DeEss Lim SC HPF TFT Rotary";

	// use for ctrlOutLimDeEssTypeView.box
	public static final String LIM_DEESS_LIM_SC_LPF_FREQ_TFT_ROTARY_NAME = "%s Lim DeEss Lim SC LPF TFT Rotary";

	// use for ctrlOutLimDeEssTypeView.box
	public static final String LIM_DEESS_DEESS_SC_ESS_TFT_EDIT_BOX_NAME = "%s Lim DeEss De-Ess SC Ess TFT Edit Box";

	// used for limiter window
	public static final String LIM_DEESS_LIM_LIBRARY_LIST_NAME = "%s Lim DeEss Lim Library List";

	// used for de-esser window
	public static final String LIM_DEESS_DEESS_LIBRARY_LIST_NAME = "%s Lim DeEss De-Ess Library List";

	// use for ctrlOutLimDeEssTypeView.box
	public static final String LIM_DEESS_LIM_SC_OUTPUT_METER_NAME = "%s Lim DeEss Lim Side Chain Output Meter";

	// use for ctrlOutLimDeEssTypeView.box
	public static final String LIM_DEESS_LIM_OUT_LEFT_CHANNEL_METER_NAME = "%s Lim DeEss Lim Out Left Channel Meter";

	// use for ctrlOutLimDeEssTypeView.box
	public static final String LIM_DEESS_LIM_OUT_RIGHT_CHANNEL_METER_NAME = "%s Lim DeEss Lim Out Right Channel Meter";

	// use for ctrlOutLimDeEssTypeView.box
	public static final String LIM_DEESS_LIM_GR_METER_NAME = "%s Lim DeEss Lim GR Meter";

	// used for ctrlLimDeEssTypeView.box
	public static final String LIM_DEESS_LIM_GR_HISTOGRAM_NAME = "%s Lim DeEss Lim GR Histogram";

	// use for ctrlOutLimDeEssTypeView.box
	public static final String LIM_DEESS_LIM_THRESHOLD_GAIN_EDIT_BOX_NAME = "%s Lim DeEss Lim Threshold Gain Edit Box";

	// use for ctrlOutLimDeEssTypeView.box
	public static final String LIM_DEESS_LIM_THRESHOLD_GAIN_ROTARY_NAME = "%s Lim DeEss Lim Threshold Gain Rotary";

	// use for ctrlOutLimDeEssTypeView.box
	public static final String LIM_DEESS_DEESS_GR_METER_NAME = "%s Lim DeEss De-Ess GR Meter";

	/**
	 * Left meter. The right meter name differs only in the word "Right".
	 */
	public static final String LIM_DEESS_DEESS_OUT_LEFT_CHANNEL_METER_NAME = "%s Lim DeEss De-Ess Out Left Channel Meter";

	// use for ctrlOutLimDeEssTypeView.box
	public static final String LIM_DEESS_DEESS_OUT_RIGHT_CHANNEL_METER_NAME = "%s Lim DeEss De-Ess Out Right Channel Meter";

	// use for ctrlOutLimDeEssTypeView.box
	public static final String LIM_DEESS_DEESS_REDUCTION_GAIN_EDIT_BOX_NAME = "%s Lim DeEss De-Ess Reduction Gain Edit Box";

	// use for ctrlOutLimDeEssTypeView.box
	public static final String LIM_DEESS_DEESS_FREQUENCY_GAIN_EDIT_BOX_NAME = "%s Lim DeEss De-Ess Frequency Edit Box";

	// use for ctrlOutLimDeEssTypeView.box
	public static final String LIM_DEESS_DEESS_REDUCTION_GAIN_ROTARY_NAME = "%s Lim DeEss De-Ess Reduction Gain Rotary";

	// use for ctrlOutLimDeEssTypeView.box
	public static final String LIM_DEESS_DEESS_FREQUENCY_GAIN_ROTARY_NAME = "%s Lim DeEss De-Ess Frequency Gain Rotary";

	/**
	 * Needs one prefix argument.
	 */
	public static final String LIM_DEESS_SELECT_SWITCH_NAME = "%s Lim DeEss Select Switch";

	// use for ctrlOutLimDeEssTypeView.box
	public static final String LIM_DEESS_LIM_SCF_GRAPH_NET_OBJECT_NAME = "%s Lim DeEss Limiter SCF Graph";

	// use for ctrlOutLimDeEssTypeView.box
	public static final String LIM_DEESS_DEESS_SCF_GRAPH_NET_OBJECT_NAME = "%s Lim DeEss De-Esser SCF Graph";

	// use for ctrlInLimDeEssTypeView.box
	public static final String LIM_DEESS_GRAPH_NET_OBJECT_NAME = "%s Limitier Graph";

	/**
	 * Needs one prefix argument. "Input" gives "Input DeEsser Graph".
	 */
	public static final String DE_ESSER_GRAPH_NET_OBJECT = "%s DeEsser Graph";

	// use for ctrStereoModeInView.box
	public static final String STEREO_MODE_COMBO_BOX_BASE_NAME = "%s Stereo Mode Combo";

	// use for ctrlInCorrelationWidthView.box
	public static final String STEREO_WIDTH_BASE_NAME = "%s Stereo Width Text Field";

	/** Mic Pre Source Select **/

	// only for use on input channels
	public static final String PREAMP_INPUT_PREPEND_STRING = "Input";

	// only for use on mix channels
	public static final String PREAMP_MIX_PREPEND_STRING = "Mix";

	// used for ctrlInPreAmpTypeView.box
	public static final String MIC_PRE_SOURCE_SELECT_COMBO_BASE_NAME = "%s Mic Pre Source Select Combo";

	// used for ctrlInPreAmpTypeView.box
	public static final String MIC_PRE_SOURCE_SELECT_SLOT_CHARACTER_BASE_NAME = "%s Mic Pre Source Select Slot Character";

	// used for ctrlInPreAmpTypeView.box
	public static final String MIC_PRE_SOURCE_SELECT_PORT_NUMBER_BASE_NAME = "%s Mic Pre Source Select Port Number";

	// used for ctrlMixSideChainTypeView.box
	public static final String MIC_PRE_MIX_ES_CHANNEL_NUMBER_BASE_NAME = "%s Mic Pre Source Select Mix ES Channel Number";

	// used for ctrlInPreAmpTypeView.box
	public static final String MIC_PRE_LEFT_ES_CHANNEL_NUMBER_BASE_NAME = "%s Mic Pre Source Select Left ES Channel Number";

	// used for ctrlInPreAmpTypeView.box
	public static final String MIC_PRE_RIGHT_ES_CHANNEL_NUMBER_BASE_NAME = "%s Mic Pre Source Select Right ES Channel Number";

	// used for ctrlInPreAmpTypeView.box and ctrlProcStripView.box
	public static final String MIC_PRE_FX_UNIT_NUMBER_NASE_NAME = "%s Mic Pre Source Select FX Unit Number";

	// used for ctrlInPreAmpTypeView.box and ctrlProcStripView.box
	public static final String MIC_PRE_DUAL_MIC_AB_SELECTOR_BASE_NAME = "%s Mic Pre Dual Mic AB Selector";

	/*
	 * HPF
	 */
	// used for ctrlInProcStripView.box, ctrlInHpfTypeView.box
	public static final String HPF_COLOUR_ASSIGNMENT_BACKLIGHT_COLOUR_COMBOBOX_BASE_NAME = 
    "%s HPF Channel Backlight Colour Combobox";

	// used for ctrlInProcStripView.box, ctrlInHpfTypeView.box
	public static final String HPF_DIGITAL_SOURCE_COMBOBOX_BASE_NAME = "%s HPF Digital Source Combobox";

	// used for ctrlInProcStripView.box, ctrlInHpfTypeView.box
	public static final String HPF_POLARITY_LATCHING_SWTICH_BASE_NAME = "%s HPF Polarity Latching Switch";

	// used for ctrlInProcStripView.box, ctrlInHpfTypeView.box
	public static final String HPF_SRC_BYPASS_LATCHING_SWTICH_BASE_NAME = "%s HPF SRC Bypass Latching Switch";

	// used for ctrlInProcStripView.box, ctrlInHpfTypeView.box, ctrlInProcStripViewMRL.box, ctrlInHpfTypeViewMRL.box
	public static final String HPF_FORTY_EIGHT_VOLT_LATCHING_SWTICH_BASE_NAME = "%s HPF 48v Latching Switch";

	// used for ctrlInProcStripView.box, ctrlInHpfTypeView.box
	public static final String HPF_PAD_LATCHING_SWTICH_BASE_NAME = "%s HPF PAD Latching Switch";

	// used for ctrlInProcStripView.box, ctrlInHpfTypeView.box
	public static final String HPF_ANALOGUE_GAIN_TFT_EDIT_BOX_BASE_NAME = "%s HPF Gain Edit Box";

	// used for ctrlInProcStripView.box, ctrlInHpfTypeView.box
	public static final String HPF_ANALOGUE_GAIN_ROTARY_BASE_NAME = "%s HPF Analogue Gain Rotary";

	// used for ctrlInProcStripView.box, ctrlInHpfTypeView.box
	public static final String HPF_DIGITAL_GAIN_TFT_EDIT_BOX_BASE_NAME = "%s HPF Digital Gain TFT Edit Box";

	// used for ctrlInProcStripView.box, ctrlInHpfTypeView.box
	public static final String HPF_DIGITAL_GAIN_ROTARY_BASE_NAME = "%s HPF Digital Gain Rotary";

	// used for ctrlInProcStripView.box, ctrlInHpfTypeView.box
	public static final String HPF_OUT_LEFT_CHANNEL_METER_BASE_NAME = "%s HPF Out Left Channel Meter";

	// used for ctrlInProcStripView.box, ctrlInHpfTypeView.box
	public static final String HPF_OUT_RIGHT_CHANNEL_METER_BASE_NAME = "%s HPF Out Right Channel Meter";

	// used for ctrlInProcStripView.box, ctrlInHpfTypeView.box
	public static final String HPF_IN_OUT_SWITCH_BASE_NAME = "%s HPF In Out Switch";

	// used for ctrlInProcStripView.box, ctrlInHpfTypeView.box
	public static final String HPF_FREQ_TFT_EDIT_BOX_BASE_NAME = "%s HPF Freq TFT Edit Box";

	// used for ctrlInProcStripView.box, ctrlInHpfTypeView.box
	public static final String HPF_FREQ_ROTARY_BASE_NAME = "%s HPF Freq Rotary";

	// used for ctrlProcStripView.box
	public static final String HPF_SELECT_SWITCH_BASE_NAME = "%s HPF Select Switch";

	// used for ctrlProcStripView.box and ctrlInProcStripView.box
	public static final String MIC_PRE_SELECT_SWITCH_BASE_NAME = "%s Mic Pre Select Switch";

	// add as control source to ctrlInProcStripView.box
	public static final String DELAY_READOUT_ID_NAME = "%s Delay Readout Name Number";

	// add as control source to ctrlInProcStripView.box
	public static final String DELAY_ROTARY_NAME = "%s Delay Rotary Name Number";

	// as target to any delay control for fixed system channels
	public static final String DELAY_UNITS_ID_NAME = "%s Delay Units Net Object";

	// used by appInputDelaysWin.box
	public static final String DELAY_BYPASS_SWITCH_NAME = "%s Delay Bypass Switch";

	// used by appInputDelaysWin.box and appTalkBackSetupWin.box
	public static final String INPUT_DELAY_NAME = "Input Delay";

	// used by appMixDelaysWin.box and appPflDelaySetupWin.box
	public static final String MIX_DELAY_NAME = "Mix Delay";

	// use as foucsed object in ctrlInserDrvWinView.box
	public static final String INSERTDRVWIN_NAME = "%s InsertDrvWin";

	// used in uiCtrlComboBoxModelSrcSel.cxx that is used in the ctrlInsertSendTypeView.box
	public static final String INSERT_SOURCE_SELECT_COMBO_BASE = "%s Insert Source Select Combo";

	// used in uiCtrlComboBoxModelSrcSel.cxx that is used in the ctrlPrepatchInsertView.box
	public static final String INSERT_SOURCE_SELECT_SLOT_CHARACTER_BASE = "%s Insert Source Select Slot Character";

	// used in uiCtrlComboBoxModelSrcSel.cxx that is used in the ctrlPrepatchInsertView.box
	public static final String INSERT_SOURCE_SELECT_PORT_NUMBER_BASE = "%s Insert Source Select Port Number";

	// used in uiCtrlComboBoxModelSrcSel.cxx that is used in the ctrlInsertSendTypeView.box
	public static final String INSERT_LEFT_ES_CHANNEL_NUMBER_BASE = "%s Insert Source Select Left ES Channel Number";

	// used in uiCtrlComboBoxModelSrcSel.cxx that is used in the ctrlInsertSendTypeView.box
	public static final String INSERT_RIGHT_ES_CHANNEL_NUMBER_BASE = "%s Insert Source Select Right ES Channel Number";

	// used in uiCtrlInsertOperationChoice.cxx that is used in the ctrlInsertSendTypeView.box
	public static final String INSERT_OPERATING_LEVEL_HIGH_BASE = "%s Insert Operating Level High";

	// used in uiCtrlInsertOperationChoice.cxx that is used in the ctrlInsertSendTypeView.box
	public static final String INSERT_OPERATING_LEVEL_LOW_BASE = "%s Insert Operating Level Low";

	// used in uiCtrlInsertBypassSwitch.cxx that is used in the ctrlInsertSendTypeView.box
	public static final String INSERT_BYPASS_SWITCH_BASE = "%s Insert Bypass Switch";

	// used in uiCtrlInsertDigitalSourceBox.cxx that is used in the ctrlInsertSendTypeView.box
	public static final String INSERT_DIGITAL_SOURCE_COMBO = "%s Insert Digital Source Combo";

	// used in uiCtrlInsertDualMicAbSwitch.cxx that is used in the ctrlInsertSendTypeView.box
	public static final String INSERT_DUAL_MIC_SELECT = "%s Insert Dual Mic Select";

	/**
	 * Already carries the channel number, unlike the bare "Input" prepends used by gate, comp and
	 * PEQ names. Channel 7 gives "Input 07", and "%s Insert Bypass Switch" then gives "Input 07
	 * Insert Bypass Switch".
	 */
	public static final String INSERT_INPUT_PREPEND_STRING = "Input %02d";

	/**
	 * Mix counterpart of INSERT_INPUT_PREPEND_STRING. Mix 12 gives "Mix 12", which can then fill
	 * the %s of the insert names above.
	 */
	public static final String INSERT_MIX_PREPEND_STRING = "Mix %02d";

	// use as foucsed object in appGraphicEqWin.box
	public static final String GRAPHIC_EQ_FADER_FLIP_SWITCH = "Graphic EQ Fader Flip Switch";

	/**
	 * Builds the base for the GEQ suffixes below. Mix 4 gives "Mix Channel 04". Unlike the plain
	 * "Mix" prepends used elsewhere, it already carries the channel number.
	 */
	public static final String MIX_GEQ_BASE_NET_OBJECT_NAME = "Mix Channel %02d";

	/**
	 * The first number is not padded and the second is. (2, 5) gives "SS 2 Inp 05", and (12, 5)
	 * gives "SS 12 Inp 05". Names sort by text, not by strip number, once strips reach two digits.
	 */
	public static final String SUPER_STRIP_INPUT_BASE_NAME = "SS %d Inp %02d";

	/**
	 * Mix form of SUPER_STRIP_INPUT_BASE_NAME with the same padding rule. (1, 10) gives "SS 1 Mix
	 * 10".
	 */
	public static final String SUPER_STRIP_MIX_BASE_NAME = "SS %d Mix %02d";

	/**
	 * Has no format specifier and starts with a space, so it only reads as one name when appended
	 * to a base such as MIX_GEQ_BASE_NET_OBJECT_NAME. "Mix Channel 04" plus this text gives "Mix
	 * Channel 04 GEQ In Out Switch". Without a base, the name keeps its leading space.
	 */
	public static final String GEQ_IN_OUT_SWITCH_NAME = " GEQ In Out Switch";

	/**
	 * Suffix with a leading space, like GEQ_IN_OUT_SWITCH_NAME.
	 */
	public static final String GEQ_TYPE_COMBO = " GEQ Type Combo";

	/**
	 * Suffix with a leading space.
	 */
	public static final String GEQ_TYPE_SKIN_DRIVER = " GEQ Type Skin Driver";

	/**
	 * Suffix with a leading space. Left and right meters differ only in one word.
	 */
	public static final String GEQ_LEFT_OUT_METER = " GEQ Left Out Meter";

	/**
	 * Pairs with GEQ_LEFT_OUT_METER.
	 */
	public static final String GEQ_RIGHT_OUT_METER = " GEQ Right Out Meter";

	/**
	 * Suffix with a leading space.
	 */
	public static final String GEQ_SELECT_SWITCH = " GEQ Select Switch";

	/**
	 * Suffix with a leading space.
	 */
	public static final String GEQ_RESET_SWITCH = " GEQ Reset Switch";

	/**
	 * Suffix with a leading space.
	 */
	public static final String GEQ_FREQ_RESPONSE_GRAPH = " GEQ Freq Response Graph";

	/**
	 * Suffix with a leading space.
	 */
	public static final String GEQ_SETTINGS_LIBRARY = " GEQ Settings Library";

	/**
	 * Takes a band number but no %s, so any channel prefix has to be added separately. The leading
	 * space separates the words when this text follows a base name. Formatting band 7 gives " GEQ
	 * Fader 07 Name", and band 123 gives " GEQ Fader 123 Name" because %02d sets a minimum width
	 * and never truncates.
	 */
	public static final String GEQ_FADER_BASE_NAME = " GEQ Fader %02d Name";

	/**
	 * Same rule as GEQ_FADER_BASE_NAME: a band number, no prefix and a leading space. Band 3 gives
	 * " GEQ Mini Fader 03 Name".
	 */
	public static final String GEQ_MINI_FADER_BASE_NAME = " GEQ Mini Fader %02d Name";

	/*
	 * Copy Paste Reset menu that appears in wndSessionDialog and wndSceneManagerDialog
	 */
	public static final String COPY_PASTE_RESET_MENU_NAME = "Copy Paste Reset Menu";

	/**
	 * Object that handles the button presses that occur on the Copy Paste Reset Menu
	 */
	public static final String COPY_PASTE_RESET_BUTTON_INTERPRETER = "C P R Button Interpreter";

	/**
	 * Fixed name with one instance.
	 */
	public static final String SURFACE_RTC_INTERMEDIATE = "Surface Real Time Clock Intermediate";

	/**
	 * One name per stagebox number, unpadded. The surface and SBC clock intermediates take no
	 * argument, so there is only one of each.
	 */
	public static final String STAGEBOX_RTC_INTERMEDIATE = "Stagebox %d Real Time Clock Intermediate";

	/**
	 * Fixed name with one instance.
	 */
	public static final String SBC_RTC_INTERMEDIATE = "SBC Real Time Clock Intermediate";

	/**
	 * Fixed name with one instance.
	 */
	public static final String SBC_CLOCK_CHANGE_INTERMEDIATE = "SBC Clock Change Intermediate";

	/**
	 * Format string for generating interceptor events for mouse wheel changes to controls. parameters are the Control
	 * name,then UDC_RT_VIEW_WANT_CHILD_WHEEL_SCROLL or UDC_RT_VIEW_DO_NOT_WANT_CHILD_WHEEL_SCROLL
	 */
	public static final String CWINDOWBASE_MOUSE_WHEEL_CCDRIVER = "%s:MouseWheelCCD:%04d";

	/**
	 * *** Dialog box controls ***
	 */
	public static final String MIXERCONFIG_GROUP_STEREO_TFT_EDIT_BOX_NAME = "Mixer Setup Dlg Group Stereo Edit Box";

	/**
	 * Fixed names. Group, FX, aux and matrix each have a stereo and a mono box.
	 */
	public static final String MIXERCONFIG_GROUP_MONO_TFT_EDIT_BOX_NAME = "Mixer Setup Dlg Group Mono Edit Box";

	/**
	 * Fixed name.
	 */
	public static final String MIXERCONFIG_FX_STEREO_TFT_EDIT_BOX_NAME = "Mixer Setup Dlg FX Stereo Edit Box";

	/**
	 * Fixed name.
	 */
	public static final String MIXERCONFIG_FX_MONO_TFT_EDIT_BOX_NAME = "Mixer Setup Dlg FX Mono Edit Box";

	/**
	 * Fixed name.
	 */
	public static final String MIXERCONFIG_AUX_STEREO_TFT_EDIT_BOX_NAME = "Mixer Setup Dlg Aux Stereo Edit Box";

	/**
	 * Fixed name.
	 */
	public static final String MIXERCONFIG_AUX_MONO_TFT_EDIT_BOX_NAME = "Mixer Setup Dlg Aux Mono Edit Box";

	/**
	 * Fixed name.
	 */
	public static final String MIXERCONFIG_MATRIX_STEREO_TFT_EDIT_BOX_NAME = "Mixer Setup Dlg Matrix Stereo Edit Box";

	/**
	 * Fixed name.
	 */
	public static final String MIXERCONFIG_MATRIX_MONO_TFT_EDIT_BOX_NAME = "Mixer Setup Dlg Matrix Mono Edit Box";

	/**
	 * Mains has a single combo box rather than a stereo and mono pair.
	 */
	public static final String MIXERCONFIG_MAINS_TFT_COMBO_BOX_NAME = "Mixer Setup Dlg Mains Stereo Combo Box";

	/**
	 * common outputs
	 */
	public static final String POLARITY_INVERT_SWITCH = "OutputsWin Polarity Switch";

	/**
	 * Fixed name.
	 */
	public static final String OUTPUTS_WIN_AVIOM_SWITCH = "OutputsWin Aviom Switch";

	/**
	 * The card part is substituted as text. "A" gives "OutputsWin MADI A BNC Combo".
	 */
	public static final String OUTPUTS_WIN_MADI_CARD_BNC_COMBO_BASE = "OutputsWin MADI %s BNC Combo";

	/**
	 * Fixed name.
	 */
	public static final String PORT_B_STEREO_LINK_SWITCH = "Port B Stereo Link Switch";

	/**
	 * Takes text, then slot, then number. The comma after the first argument is part of the name,
	 * so ("Rack", 1, 4) gives "Rack, Aviom Net Object Slot 1 Number 4".
	 */
	public static final String AVIOM_NET_OBJECT = "%s, Aviom Net Object Slot %d Number %d";

	/**
	 * The slot is substituted as text (%s) and the bit as an integer. ("A", 3) gives "Aviom Bit
	 * Control MMO Option Slot A Bit 3".
	 */
	public static final String MINI_MULTI_OUT_AVIOM_NET_OBJECT = "Aviom Bit Control MMO Option Slot %s Bit %d";

	/**
	 * Fixed name.
	 */
	public static final String OUTPUTS_WIN_HEARBUS_SWITCH = "OutputsWin Hearbus Switch";

	/**
	 * Start field. OUTPUTSWIN_END_CHANNEL_NUMBER_TEXT_FIELD holds the end.
	 */
	public static final String OUTPUTSWIN_CHANNEL_NUMBER_TEXT_FIELD = "OutputsWin TextField NetObject";

	/**
	 * End field paired with OUTPUTSWIN_CHANNEL_NUMBER_TEXT_FIELD.
	 */
	public static final String OUTPUTSWIN_END_CHANNEL_NUMBER_TEXT_FIELD = "OutputsWin End TextField NetObject";

	/**
	 * Start field for the FX unit output range.
	 */
	public static final String OUTPUTSWIN_FX_UNIT_OUTPUT_TEXT_FIELD = "OutputsWin FX Unit Output TextField";

	/**
	 * End field paired with OUTPUTSWIN_FX_UNIT_OUTPUT_TEXT_FIELD.
	 */
	public static final String OUTPUTSWIN_FX_UNIT_OUTPUT_END_TEXT_FIELD = "OutputsWin FX Unit Output End TextField";

	/**
	 * Fixed name.
	 */
	public static final String OUTPUTSWIN_OUTPUT_TYPE_COMBO_BOX = "OutputsWin Output Type Combo Box";

	/**
	 * Needs three arguments: owner text, card number, socket number. A missing one makes
	 * String.format throw MissingFormatArgumentException. ("Rack", 2, 5) gives "Rack Card 2 Socket
	 * 5 Mute LED".
	 */
	public static final String OUTPUTSWIN_CARD_MUTE_LED = "%s Card %d Socket %d Mute LED";

	/**
	 * Same three-argument shape as OUTPUTSWIN_CARD_MUTE_LED, so a mute LED and a PAFL LED on the
	 * same card and socket differ only in the last words.
	 */
	public static final String OUTPUTSWIN_CARD_PAFL_LED = "%s Card %d Socket %d PAFL LED";

	// Base name for the digital source select LEDs; the last number picks the LED
	public static final String OUTPUTSWIN_DIGITAL_IN_CARD_SRC_SEL_LED = "%s Card %d Socket %d Digital Source LED %02d";

	/**
	 * Has no LED index, so there is one model name per card and socket, while
	 * OUTPUTSWIN_DIGITAL_IN_CARD_SRC_SEL_LED adds a padded index for each LED.
	 */
	public static final String OUTPUTSWIN_DIGITAL_IN_CARD_SRC_SEL_LED_MODEL = "%s Card %d Socket %d Digital Source LED Model";

	/**
	 * One name per card and socket, built with the same three arguments as the other card LEDs.
	 */
	public static final String OUTPUTSWIN_DUAL_MIC_AB_LED = "%s Card %d Socket %d Dual Mic AB LED";

	/**
	 * Card number is padded to two digits. ("Top", 3) gives "Top Stagebox Card 03 Select Combo
	 * Box".
	 */
	public static final String OFFLINECONFIG_STAGEBOX_CARD_SELECT_COMBO_BOX = "%s Stagebox Card %02d Select Combo Box";

	// note this point to the top name with the %s being replaced with "Top" or "Bottom"
	public static final String OFFLINECONFIG_OPTION_CARD_COMBO_BOX = "%s Option Card %02d Select Combo Box";

	// note this point to the top name with the %s being replaced with "Top" or "Bottom"
	public static final String OFFLINECONFIG_SURFACE_CARD_SELECT_COMBO_BOX = "%s Surface Card %02d Select Combo Box";

	/**
	 * Arguments must come in the order number, text, number. (2, "Input", 7) gives "Instance 2
	 * Insert Thumbnail Panel, Input 7". The comma belongs to the name.
	 */
	public static final String INSERT_THUMBNAIL_WIN = "Instance %d Insert Thumbnail Panel, %s %d";

	/**
	 * Name of the object in the CwindowBase object that is used in 2 places; the
	 * ctrlInsertSendTypeView and ctrlInsertReturnTypeView. The title of this "Send/Return"
	 * constant is used for both send and return so it is used in the singleton
	 * uiCtrlInsertViewCursorController object.
	 */
	public static final String INSERTYDRVWIN_NAME = "%s InsertDrvWin";

	/** constant text for uiCtrlComboBoxNetObject in ctrlInsertSendTypeView **/
	public static final String INSERT_SEND_DEVICE_COMBO_BASE = "%s Insert Send Combobox";

	/** constant text for uiCtrlComboBoxNetObject in ctrlInsertReturnTypeView **/
	public static final String INSERT_RETURN_DEVICE_COMBO_BASE = "%s Insert Return Combobox";

	/** constant text for uiCtrlInsertSlotTextField **/
	public static final String INSERT_SEND_SLOT_BASE = "%s Insert Send %s Slot";

	/** constant text for uiCtrlInsertSlotTextField **/
	public static final String INSERT_RETURN_SLOT_BASE = "%s Insert Return %s Slot";

	/** constant text for uiCtrlInsertPortTextField **/
	public static final String INSERT_SEND_PORT_BASE = "%s Insert Send %s Port";

	/** constant text for uiCtrlInsertPortTextField **/
	public static final String INSERT_RETURN_PORT_BASE = "%s Insert Return %s Port";

	/** constant text for uiCtrlEsChannelLabelTextField **/
	public static final String INSERT_SEND_ES_CHANNEL_BASE = "%s Insert Send %s ES Channel";

	/** constant text for uiCtrlEsChannelLabelTextField **/
	public static final String INSERT_RETURN_ES_CHANNEL_BASE = "%s Insert Return %s ES Channel";

	/** constant text for uiCtrlInsertFxUnitNumberTextField **/
	public static final String INSERT_SEND_FX_UNIT_BASE = "%s FX Send Unit TextField";

	/** constant text for uiCtrlInsertFxUnitNumberTextField **/
	public static final String INSERT_RETURN_FX_UNIT_BASE = "%s FX Return Unit TextField";

	/** constant text for uiCtrlInsertReturnSelector **/
	public static final String INSERT_RETURN_DIGITAL_SOURCE_BASE = "%s Insert Return Digital Source";

	/** constant text for uiCtrlInsertDualMicAbSwitch **/
	public static final String INSERT_RETURN_DUAL_MIC_AB_SWITCH_BASE = "%s Insert Return Dual Mic AB Switch";

	/**
	 * Scene Manager controls *
	 */
	public static final String SCENE_MANAGER_SCENE_LIST_NAME = "Scene Manager Scene List";

	/**
	 * Fixed name.
	 */
	public static final String SCENE_MANAGER_SCENE_REORDERING_MODEL = "Scene Manager Scene Reordering Model";

	/**
	 * Fixed name.
	 */
	public static final String SCENE_MANAGER_SOFT_ROTARY_NAME = "Scene Manager Soft Rotary";

	/**
	 * Fixed name.
	 */
	public static final String SCENE_MANAGER_PATCH_CLEAR_NET_OBJECT = "Scene Manager Patch Clear Object";

	/**
	 * Signal Generator Dialog box controls
	 */
	public static final String SIGNAL_GENERATOR_SWITCH = "Signal Generator Mix Switch %d";

	/**
	 * The RTA names below repeat these with an "RTA " prefix, which keeps the two windows' names
	 * apart.
	 */
	public static final String SIGNAL_GENERATOR_WIN_TYPE = "Signal Generator Win Type";

	/**
	 * Fixed name.
	 */
	public static final String SIGNAL_GENERATOR_WIN_FREQUENCY = "Signal Generator Win Frequency";

	/**
	 * Fixed name.
	 */
	public static final String SIGNAL_GENERATOR_WIN_GAIN = "Signal Generator Win Gain";

	/**
	 * Fixed name.
	 */
	public static final String SIGNAL_GENERATOR_WIN_MUTE = "Signal Generator Win Mute";

	/**
	 * Fixed name.
	 */
	public static final String SIGNAL_GENERATOR_WIN_METER = "Signal Generator Win Meter";

	/*
	 * RTA Signal Generator window controls
	 */
	public static final String RTA_SIGNAL_GENERATOR_WIN_TYPE = "RTA Signal Generator Win Type";

	/**
	 * RTA counterpart of SIGNAL_GENERATOR_WIN_FREQUENCY.
	 */
	public static final String RTA_SIGNAL_GENERATOR_WIN_FREQUENCY = "RTA Signal Generator Win Frequency";

	/**
	 * RTA counterpart of SIGNAL_GENERATOR_WIN_GAIN.
	 */
	public static final String RTA_SIGNAL_GENERATOR_WIN_GAIN = "RTA Signal Generator Win Gain";

	/**
	 * RTA counterpart of SIGNAL_GENERATOR_WIN_MUTE.
	 */
	public static final String RTA_SIGNAL_GENERATOR_WIN_MUTE = "RTA Signal Generator Win Mute";

	/**
	 * RTA counterpart of SIGNAL_GENERATOR_WIN_METER.
	 */
	public static final String RTA_SIGNAL_GENERATOR_WIN_METER = "RTA Signal Generator Win Meter";

	/**
	 * Ends with a space so that a band appended to it stays a separate word, e.g. "RTA Peak Band
	 * 12".
	 */
	public static final String RTA_PEAK_BAND = "RTA Peak Band ";

	/*
	 * mixer perference menu options
	 */
	public static final String MIXER_PREFERENCES_DIRECT_OUT_COMBO = "Mixer Preferences Direct Out Combo";

	/**
	 * Fixed name.
	 */
	public static final String MIXER_PREFERENCES_DIRECT_OUT_FOLLOW_FADER = "Mixer Preferences Direct Out Follow Fader";

	/**
	 * Fixed name.
	 */
	public static final String MIXER_PREFERENCES_DIRECT_OUT_FOLLOW_MUTE = "Mixer Preferences Direct Out Follow Mute";

	/**
	 * Fixed name.
	 */
	public static final String MIXER_PREFERENCES_AUDIO_CLOCK_SOURCE_COMBO = "Mixer Preferences Audio Clock Source Combo";

	/**
	 * Rack and surface BNC combos differ only in one word.
	 */
	public static final String MIXER_PREFERENCES_RACK_BNC_OUT_SOURCE_COMBO_NAME = "Mixer Preferences Rack BNC Out Source Combo";

	/**
	 * Pairs with MIXER_PREFERENCES_RACK_BNC_OUT_SOURCE_COMBO_NAME.
	 */
	public static final String MIXER_PREFERENCES_SURFACE_BNC_OUT_SOURCE_COMBO_NAME = "Mixer Preferences Surface BNC Out Source Combo";

	/**
	 * Fixed name.
	 */
	public static final String MIXER_PREFERENCES_MIX_RACK_BOOT_SCENE_COMBOBOX_NAME = "Mixer Preferences Mix Rack Boot Scene Combobox";

	/**
	 * Quick IP common view consumer names
	 */
	public static final String QUICK_IP_MULTIBOX_COMBO = "QuickInput MultiBox Combo";

	/**
	 * Start field. QUICK_IP_SETUP_END_RANGE holds the end.
	 */
	public static final String QUICK_IP_SETUP_START_RANGE = "QuickInput Setup Start Range";

	/**
	 * End field.
	 */
	public static final String QUICK_IP_SETUP_END_RANGE = "QuickInput Setup End Range";

	/**
	 * Start field. QUICKIP_XLR_END_RANGE_TEXTFIELD holds the end.
	 */
	public static final String QUICKIP_XLR_START_RANGE_TEXTFIELD = "Quick IP Rack Start Range";

	/**
	 * End field.
	 */
	public static final String QUICKIP_XLR_END_RANGE_TEXTFIELD = "Quick IP Rack End Range";

	/**
	 * Start field. QUICKIP_OCB_END_RANGE_TEXTFIELD holds the end.
	 */
	public static final String QUICKIP_OCB_START_RANGE_TEXTFIELD = "Quick IP Slot B Start Range";

	/**
	 * End field.
	 */
	public static final String QUICKIP_OCB_END_RANGE_TEXTFIELD = "Quick IP Slot B End Range";

	/**
	 * Fixed name.
	 */
	public static final String QUICKIP_XLR_MODE_SWITCH = "Quick IP XLR Mode Switch";

	/**
	 * Fixed name.
	 */
	public static final String QUICKIP_OCB_MODE_SWITCH = "Quick IP Port B Mode Switch";

	/**
	 * Ganging Setup Dialog names
	 */
	public static final String GANGING_CHANNEL_TYPE_NUMBER_TEXTFIELD_NAME = "Ganging Channel Type Number Combobox";

	/**
	 * Fixed name.
	 */
	public static final String GANGING_FIRST_CHANNEL_TYPE_NUMBER_TEXTFIELD_NAME = "Ganging First Channel Type Number Combobox";

	/**
	 * Fixed name.
	 */
	public static final String GANGING_CHANNEL_TYPE_COMBOBOX = "Ganging First Channel Type Combobox";

	/**
	 * ILive Editor Settings Window names
	 */
	public static final String SWITCH_FUNC_COMBO = "Switch Func Combo";

	/**
	 * These editor names carry no window prefix, so each text has to stay unlike every other name.
	 */
	public static final String FADER_FUNC_COMBO = "Fader Func Combo";

	/**
	 * Fixed name.
	 */
	public static final String ROTARY_FUNC_COMBO = "Rotary Func Combo";

	/**
	 * Fixed name.
	 */
	public static final String LED_FUNC_COMBO = "LED Func Combo";

	/**
	 * Fixed name. TARGET_TYPE_COMBO differs only in its first word.
	 */
	public static final String SOURCE_TYPE_COMBO = "Source Type Combo";

	/**
	 * Fixed name.
	 */
	public static final String TARGET_TYPE_COMBO = "Target Type Combo";

	/**
	 * Fixed name.
	 */
	public static final String SOURCE_NUMBER_TEXTFIELD = "Source Number Textfield";

	/**
	 * Fixed name.
	 */
	public static final String TARGET_NUMBER_TEXTFIELD = "Target Number Textfield";

	/**
	 * Fixed name. MAX_GAIN_TEXTFIELD differs only in its first word.
	 */
	public static final String MIN_GAIN_TEXTFIELD = "Min Gain Textfield";

	/**
	 * Fixed name.
	 */
	public static final String MAX_GAIN_TEXTFIELD = "Max Gain Textfield";

	/**
	 * Fixed name.
	 */
	public static final String LED_COLOUR_COMBO = "LED Colour Combo";

	/**
	 * Fixed name.
	 */
	public static final String MIN_VAL_TEXTFIELD = "Min Val Textfield";

	/**
	 * Fixed name.
	 */
	public static final String MAX_VAL_TEXTFIELD = "Max Val Textfield";

	/**
	 * Fixed name. Keep the text exactly as it stands, since it is the name itself.
	 */
	public static final String PRESET_NUMBER_TEXTFIELD = "Preset Number Tectfield";

	/**
	 * Fixed name.
	 */
	public static final String COMBO_SCENE_NUMBER_TEXTFIELD = "Combo Scene Number Textfield";

	/**
	 * Fixed name.
	 */
	public static final String FX_UNIT_TEXTFIELD = "FX Unit Textfield";

	/**
	 * Fixed name.
	 */
	public static final String FX_STEREO_SIDE_COMBO = "FX Stereo Side Combo";

	/**
	 * User Profile Dialog Window names
	 */
	public static final String USER_PROFILE_SCENE_COMBOBOX_NAME = "User Profile Default Scene Combobox";

	/*
	 * Input and Output PAFL setup win
	 */
	public static final String PAFL_WIN_INPUT_DELAY_SETUP_WIN = "PAFL delay setup win";

	/*
	 * common input delays setup win
	 */
	public static final String INPUT_DELAY_WIN_DELAY_SETUP_WIN = "Input Delay setup Win";

	/*
	 * Mix delays setup win
	 * window name: appMixDelaysWin.box. Focused Object: MIX_DELAY_NAME
	 */
	public static final String MIX_DELAY_WIN_DELAY_SETUP_WIN = "Mix Delay Setup Win";

	/*
	 * PAFL Settings Window names
	 */
	public static final String PAFL_ADDITIVE_MODE_SWITCH_NAME = "PAFL Additive Mode Switch";

	/**
	 * Fixed name.
	 */
	public static final String PAFL_EXT_IN_TALK_SWITCH_NAME = "PAFL Ext In Talk Switch";

	/**
	 * Fixed name.
	 */
	public static final String PAFL_IEM_TO_HEAD_SWITCH_NAME = "PAFL IEM To Head Switch";

	/**
	 * Fixed name.
	 */
	public static final String AFL_TRIM_NAME = "AFL Trim";

	/**
	 * Fixed name.
	 */
	public static final String AFL_TRIM_ROTARY_NAME = "AFL Trim Rotary";

	/**
	 * Fixed name.
	 */
	public static final String PAFL_MIX_FOLLOWS_PAFL_SWITCH_NAME = "PAFL Mix Follows PAFL Switch";

	/**
	 * Fixed name.
	 */
	public static final String PAFL_INPUT_SELECT_FOLLOWS_PAFL_SWITCH_NAME = 
    "PAFL Input Select Follows PAFL Switch";

	/**
	 * Fixed name.
	 */
	public static final String PAFL_MIX_SELECT_FOLLOWS_PAFL_SWITCH_NAME = "PAFL Mix Select Follows PAFL Switch";

	/**
	 * Fixed name.
	 */
	public static final String PAFL_SETTINGS_LEFT_METER = "PAFL Settings Left Meter";

	/**
	 * Fixed name.
	 */
	public static final String PAFL_SETTINGS_RIGHT_METER = "PAFL Settings Right Meter";

	/**
	 * Takes one unpadded main number. 2 gives "Main to PAFL Left - Main 2 Edit Box".
	 */
	public static final String PAFL_MAIN_TO_PAFL_LEFT_MAIN_BASE = "Main to PAFL Left - Main %d Edit Box";

	/**
	 * Right-side counterpart of PAFL_MAIN_TO_PAFL_LEFT_MAIN_BASE.
	 */
	public static final String PAFL_MAIN_TO_PAFL_RIGHT_MAIN_BASE = "Main to PAFL Right - Main %d Edit Box";

	/**
	 * Takes one unpadded main number.
	 */
	public static final String PAFL_MAIN_TO_PAFL_LEFT_ROTARY_BASE = "Main to PAFL Left - Main %d Rotary";

	/**
	 * Takes one unpadded main number.
	 */
	public static final String PAFL_MAIN_TO_PAFL_RIGHT_ROTARY_BASE = "Main to PAFL Right - Main %d Rotary";

	/*
	 * PAFL/AFL Window names. The following views are used both in the PAFL
	 * and AFL windows:
	 */
	public static final String PAFL_WIN_SOURCE_SELECT_COMBOBOX = "PAFL Source Select Combo Box";

	/**
	 * The talkback window repeats these names with "Talkback" in place of "PAFL", which keeps the
	 * two windows' names apart.
	 */
	public static final String PAFL_WIN_SOURCE_PORT_TEXTFIELD = "PAFL Source Port Textfield";

	/**
	 * Fixed name.
	 */
	public static final String PAFL_WIN_SOURCE_SLOT_TEXTFIELD = "PAFL Source Slot Textfield";

	/**
	 * Fixed name.
	 */
	public static final String PAFL_WIN_SOURCE_REMOTE_TEXTFIELD = "PAFL Source Remote Textfield";

	/**
	 * Fixed name.
	 */
	public static final String PAFL_WIN_DIGITAL_SOURCE_COMBOBOX = "PAFL Digital Source Option Combobox";

	/**
	 * Fixed name.
	 */
	public static final String PAFL_WIN_48V_LATCHING_SWITCH = "PAFL 48V Latching Switch";

	/**
	 * Fixed name.
	 */
	public static final String PAFL_WIN_PAD_LATCHING_SWITCH = "PAFL PAD Latching Switch";

	/**
	 * Fixed name.
	 */
	public static final String PAFL_WIN_GAIN_TEXTFIELD = "PAFL Gain Textfield";

	/**
	 * Fixed name.
	 */
	public static final String PAFL_WIN_TRIM_TEXTFIELD = "PAFL Trim Textfield";

	/**
	 * Fixed name.
	 */
	public static final String PAFL_WIN_GAIN_ROTARY = "PAFL Gain Rotary";

	/**
	 * Fixed name.
	 */
	public static final String PAFL_WIN_TRIM_ROTARY = "PAFL Trim Rotary";

	/**
	 * Fixed name.
	 */
	public static final String PAFL_WIN_DUAL_MIC_SWITCH = "PAFL Dual Mic Switch";

	/**
	 * Fixed name.
	 */
	public static final String PAFL_WIN_SRC_BYPASS_LATCHING_SWITCH = "PAFL SRC Bypass Latching Switch";

	/**
	 * Fixed name.
	 */
	public static final String PAFL_PRE_AMP_METER_LEFT = "PAFL PA Meter Left";

	/**
	 * Fixed name.
	 */
	public static final String PAFL_PRE_AMP_METER_RIGHT = "PAFL PA Meter Right";

	/**
	 * Fixed name.
	 */
	public static final String PAFL_WIN_DELAY_POT = "PAFL Delay Rotary";

	/*
	 * Simple AFL window (no Pre Amp controls)
	 */
	public static final String PAFL_WIN_INPUT_AFL_SWITCH = "PAFL Win Input AFL Switch";

	/**
	 * Fixed name.
	 */
	public static final String PAFL_WIN_OUTPUT_AFL_SWITCH = "PAFL Win Ouput AFL Switch";

	/**
	 * Talkback Setup Dialog Window names
	 */
	public static final String TALKBACK_WIN_SOURCE_SELECT_COMBOBOX = "Talkback Source Select Combo Box";

	/**
	 * Talkback counterpart of PAFL_WIN_SOURCE_PORT_TEXTFIELD.
	 */
	public static final String TALKBACK_WIN_SOURCE_PORT_TEXTFIELD = "Talkback Source Port Textfield";

	/**
	 * Fixed name.
	 */
	public static final String TALKBACK_WIN_SOURCE_SLOT_TEXTFIELD = "Talkback Source Slot Textfield";

	/**
	 * Fixed name.
	 */
	public static final String TALKBACK_WIN_SOURCE_REMOTE_TEXTFIELD = "Talkback Source Remote Textfield";

	/**
	 * Fixed name.
	 */
	public static final String TALKBACK_WIN_DIGITAL_SOURCE_COMBOBOX = "Talkback Digital Source Option Combobox";

	/**
	 * Fixed name.
	 */
	public static final String TALKBACK_WIN_48V_LATCHING_SWITCH = "Talkback 48V Latching Switch";

	/**
	 * Fixed name.
	 */
	public static final String TALKBACK_WIN_PAD_LATCHING_SWITCH = "Talkback PAD Latching Switch";

	/**
	 * Fixed name.
	 */
	public static final String TALKBACK_WIN_GAIN_TEXTFIELD = "Talkback Gain Textfield";

	/**
	 * Fixed name.
	 */
	public static final String TALKBACK_WIN_TRIM_TEXTFIELD = "Talkback Trim Textfield";

	/**
	 * Fixed name.
	 */
	public static final String TALKBACK_WIN_GAIN_ROTARY = "Talkback Gain Rotary";

	/**
	 * Fixed name.
	 */
	public static final String TALKBACK_WIN_TRIM_ROTARY = "Talkback Trim Rotary";

	/**
	 * Fixed name.
	 */
	public static final String TALKBACK_WIN_DUAL_MIC_SWITCH = "Talkback Dual Mic Switch";

	/**
	 * Fixed name.
	 */
	public static final String TALKBACK_WIN_SRC_BYPASS_LATCHING_SWITCH = "Talkback SRC Bypass Latching Switch";

	/**
	 * Fixed name.
	 */
	public static final String TALKBACK_PRE_AMP_METER_LEFT = "Talkback PA Meter Left";

	/**
	 * Fixed name.
	 */
	public static final String TALKBACK_PRE_AMP_METER_RIGHT = "Talkback PA Meter Right";

	/**
	 * HPF names only for the talkback setup window
	 */
	public static final String TALKBACK_HPF_IN_SWITCH = "Talkback HPF In Switch";

	/**
	 * Fixed name.
	 */
	public static final String TALKBACK_HPF_FREQ_TEXTFIELD = "Talkback HPF Freq Textfield";

	/**
	 * Fixed name.
	 */
	public static final String TALKBACK_HPF_GRAPH = "Talkback HPF Graph";

	/**
	 * Fixed name.
	 */
	public static final String TALKBACK_HPF_FREQ_ROTARY = "Talkback HPF Freq Rotary";

	/**
	 * Input Delays Dialog Window names
	 */
	public static final String INPUT_DELAY_TEMPERATURE_READOUT_NAME = "Input Delay Temperature Readout";

	/**
	 * The mix version differs only in its first word.
	 */
	public static final String INPUT_DELAY_BUTTONGROUP_NAME = "Input Delay Button Group Control";

	/**
	 * Mix Delays Dialog Window Names
	 */
	public static final String MIX_DELAY_TEMPERATURE_READOUT_NAME = "Mix Delay Temperature Readout";

	/**
	 * Fixed name.
	 */
	public static final String MIX_DELAY_BUTTONGROUP_NAME = "Mix Delay Button Group Control";

	/**
	 * Switch to mute the output when a delay setting is changed
	 */
	public static final String DELAY_MUTE_OUTPUT_ON_CHANGE_NAME = "%s Mute Output On Change Switch";

	/**
	 * Input and Output AFL switches and LED Indicators
	 */
	public static final String INPUT_AFL_SWITCH = "Input AFL Switch";

	/**
	 * Fixed name.
	 */
	public static final String OUTPUT_AFL_SWITCH = "Output AFL Switch";

	/**
	 * Fixed name.
	 */
	public static final String INPUT_ACTIVE_LED = "Input PAFL Active LED";

	/**
	 * Fixed name.
	 */
	public static final String OUTPUT_ACTIVE_LED = "Output PAFL Active LED";

	/**
	 * Fixed name.
	 */
	public static final String CLEAR_ALL_PAFL_SWITCH = "Clear All PAFL Switch";

	/**
	 * Interactive IP Dialog Window names
	 */
	public static final String IP_STEREO_SETUP_BOX_SELECTOR_COMBO = "IP Stereo Setup Stagebox Selection Combo";

	/**
	 * Multiple Mix Rack Dialog Window names
	 */
	public static final String MULTI_MIX_RACK_SLAVE_NUMBER_TEXTFIELD_NAME = "Multi Mix Rack Slave Number TextField Name";

	/**
	 * Fixed name.
	 */
	public static final String MULTI_MIX_RACK_HOST_NAMES_LISTBOX = "Multi Mix Rack Master Rack Host Names ListBox";

	/**
	 * The trailing space separates the prefix from whatever is appended to it.
	 */
	public static final String MIX_RACK_INSPECTION_OBJECT_PREFIX = "Mix Rack Inspection Object ";

	/**
	 * Like MIX_RACK_INSPECTION_OBJECT_PREFIX, ends with a space so an appended part stays a
	 * separate word.
	 */
	public static final String XDR_INSPECTION_OBJECT_PREFIX = "xDR Inspection Object ";

	/**
	 * Fixed name.
	 */
	public static final String EXPANDER_HOST_NAMES_LISTBOX = "Expander Host Names ListBox";

	/**
	 * MADI Dialog window names
	 */
	public static final String MADI_SYNC_SOURCE_COMBO = "MADI Sync Source Combo";

	/**
	 * Fixed name.
	 */
	public static final String MADI_REDUNDANT_LINK_SWITCH = "MADI Redundant Link";

	/**
	 * Group number is not padded: 3 gives "MADI IP Group Switch 3", and 10 gives "MADI IP Group
	 * Switch 10".
	 */
	public static final String MADI_INPUT_GROUP_SWITCH = "MADI IP Group Switch %d";

	/**
	 * Fixed name.
	 */
	public static final String ACE_REDUNDANT_LINK_SWITCH = "ACE Redundant Link";

	/**
	 * Fixed name.
	 */
	public static final String PORT_B_ACE_MODE_COMBO = "Port B Ace Mode";

	/* BNC */
	public static final String OUTPUTS_IN_MADI_BNC_COMBO = "BNC Combo";

	/**
	 * Fixed name.
	 */
	public static final String AUDIO_SYNC_RACK_BNC_COMBO = "Rack BNC Combo";

	/**
	 * Fixed name.
	 */
	public static final String AUDIO_SYNC_SURFACE_BNC_COMBO = "Surface BNC Combo";

	/**
	 * Takes one integer. The comma is part of the name, so 2 gives "Slave BNC Combo, 2".
	 */
	public static final String AUDIO_SYNC_SLAVE_BNC_COMBO = "Slave BNC Combo, %d";

	/**
	 * Global Audio (appGlobalAudio.box and mixerWkstDialog) Names
	 */
	public static final String GLOBAL_DIRECT_OUTPUT_SOURCE_NAME = "Global Direct Output Source";

	/**
	 * Ethernet Dialog Window names
	 */
	public static final String NETWORK_SETUP_WIN_MIX_RACK_SELECTOR_COMBO = "Network Setup Mix Rack Selection Combo";

	/**
	 * Focused Processing model selector and associated classes model names
	 */
	public static final String FOCUSED_PROCESSING_MODEL_SELECTOR = "UI Focused Model Selector";

	/**
	 * These focused-channel names carry no channel number, so there is one of each.
	 */
	public static final String FOCUSED_CHANNEL_GAIN_MODEL = "Gain Model";

	/**
	 * Fixed name.
	 */
	public static final String FOCUSED_CHANNEL_PAD_MODEL = "PAD Model";

	/**
	 * Stays apart from the numbered FADER_MODEL names only because those start with a prefix and
	 * number.
	 */
	public static final String FOCUSED_CHANNEL_FADER_MODEL = "Fader Model";

	/**
	 * Fixed name.
	 */
	public static final String FOCUSED_CHANNEL_MUTE_MODEL = "Mute Model";

	/**
	 * Fixed name.
	 */
	public static final String FOCUSED_CHANNEL_PAN_MODEL = "Pan Model";

	/**
	 * Fixed name.
	 */
	public static final String FOCUSED_CHANNEL_PAFL_MODEL = "PAFL Model";

	/**
	 * Fixed name.
	 */
	public static final String FOCUSED_CHANNEL_HPF_MODEL = "HPF Model";

	/**
	 * Has no trailing space. FIXED_CHANNEL_HPF_ACTIVE_MODEL has one.
	 */
	public static final String FOCUSED_CHANNEL_HPF_ACTIVE_MODEL = "HPF Active Model";

	// MIDI to control common, HPF and Pad views
	public static final String FIXED_CHANNEL_HPF_MODEL = "Midi HPF model ";

	/**
	 * Differs from FOCUSED_CHANNEL_HPF_ACTIVE_MODEL only by the trailing space. When nothing is
	 * appended, that space is the only thing keeping the two names apart, so trimming it would
	 * merge them into one name.
	 */
	public static final String FIXED_CHANNEL_HPF_ACTIVE_MODEL = "HPF Active Model ";

	/**
	 * Ends with a space like FIXED_CHANNEL_HPF_ACTIVE_MODEL, so an appended channel part reads as
	 * a separate word.
	 */
	public static final String FIXED_CHANNEL_PAD = "Midi Pad Model ";

	/**
	 * The following are several app windows editor names found in the following files: wndMidiMapWindow.cxx
	 */
	public static final String MIDI_MAP_WINDOW_CHANNEL_TYPE_COMBO = "MIDI Map Window Channel Type Combo";

	/**
	 * Fixed name.
	 */
	public static final String MIDI_MAP_WINDOW_FUNC_COMBO = "MIDI Map Window Func Combo";

	/**
	 * Fixed name.
	 */
	public static final String MIDI_MAP_WINDOW_CHANNEL_NUMBER_TEXTFIELD = 
    "MIDI Map Window Channel Number Textfield";

	/**
	 * Fixed name.
	 */
	public static final String MIDI_MAP_WINDOW_MIDI_CHANNEL_TEXTFIELD = "MIDI Map Window MIDI Channel Textfield";

	/**
	 * Fixed name.
	 */
	public static final String MIDI_MAP_WINDOW_CONTROL_NUM_TEXTFIELD = "MIDI Map Window Control Num Textfield";

	/**
	 * This is the fixed Channels Model Mixer being used by the Model Repository to determine which preamp's safe
	 * correspond to which channels
	 */
	public static final String INPUT_CHANNEL_MODEL_REPO_PREAMP_ON_OBJECT = "Input Model Repository Preamp Safe On Object";

	/**
	 * One name per channel type. The input, mix, FX and DCA names differ in their first word.
	 */
	public static final String MIX_CHANNEL_MODEL_REPO_PREAMP_ON_OBJECT = "Mix Model Respository Preamp Safe On Object";

	/**
	 * Fixed name.
	 */
	public static final String FX_CHANNEL_MODEL_REPO_PREAMP_ON_OBJECT = "FX Model Repository Preamp Safe On Object";

	/**
	 * Fixed name.
	 */
	public static final String DCA_CHANNEL_MODEL_REPO_PREAMP_ON_OBJECT = 
    "DCA Model Repository Preamp Safe On Object";

	/*
	 * Remote Expander Names. Only use these Consumer Names for the Expander Settings Dialog Window found in the
	 * wndExpanderTabDialog.cxx ONLY
	 */
	// Remote Expander PreAmp Mapping
	public static final String EXPANDER_MAPPING_RANGE_TEXTFIELD = "Expander Mapping Range Textfield %d";

	/*
	 * Data Bases Manager Window names found in the wndDataBasesWin.cxx ONLY
	 */
	public static final String SCENE_SAFES_WIN_PATCHBAY_SWITCH_NAME = "Scene Safes Win Patchbay Switch";
	
	/**
	 * The text starts with "Input", and the constant name differs from it.
	 */
	public static final String METERS_SSOURCE_POINT_COMBO = "Input Meter Source Point Combo";
	

} // endclass cApplicationNetObjectNames
