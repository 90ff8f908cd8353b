/*
 * Identifies a place an audio source can be routed to, as a pair of target type and number that is
 * compared, hashed and ordered by both. The nested enum carries long and short description
 * templates, groups types into sets that answer stereo, mix and insert-return questions, and maps
 * each type onto a channel strip type or a source type. A target of the invalid type always stores
 * number 0, so every invalid target equals the shared INVALID_TARGET constant.
 */
package com.galderex.ilive;

import java.util.EnumSet;
import java.util.Set;

/**
 * A destination target where a source can be routed.
 */
public class cAudioTarget implements Comparable<cAudioTarget>
{
    /**
     * Declaration order matters because compareTo sorts by ordinal, so adding or moving a constant
     * changes how targets sort.
     */
    public enum eTargetType
    {
        INVALID_TARGET("Invalid"),
        /**
         * Templates keep placeholders such as %s and %d for callers to fill; GetDescriptionString
         * returns them unformatted.
         */
        INPUT_CHANNEL_TARGET("Input Channel Source, %s", "IP Chan Src, %s"),
        INPUT_INSERT_RETURNS("Input Insert Return, %s", "IP Ins Ret, %s"),
        FX_SHORT_RETURN("Input FX Source, %d%s", "IP FX Src, %d%s"),
        MONO_GROUP_INSERT_RETURNS("Mono Group Insert Return, %s", "Mono GP Ins Ret, %s"),
        STEREO_GROUP_INSERT_RETURNS("Stereo Group Insert Return, %s", "St GP Ins Ret, %s"),
        MONO_AUX_INSERT_RETURNS("Mono Aux Insert Return, %s", "Mono Aux Ins Ret, %s"),
        STEREO_AUX_INSERT_RETURNS("Stereo Aux Insert Return, %s", "St Aux Ins Ret, %s"),
        MAIN_INSERT_RETURNS("Mains Insert Return, %s", "Main Ins Ret, %s"),
        MONO_MATRIX_INSERT_RETURNS("Mono Matrix Insert Return, %s", "Mono MTX Ins Ret, %s"),
        STEREO_MATRIX_INSERT_RETURNS("Stereo Matrix Insert Return, %s", "St MTX Ins Ret, %s"),
        MONO_GROUP_EXTERNAL_INPUTS("Mono Group External Input, %s", "Mono GP Ext Input, %s"),
        STEREO_GROUP_EXTERNAL_INPUTS("Stereo Group External Input, %s", "St GP Ext Input, %s"),
        MONO_AUX_EXTERNAL_INPUTS("Mono Aux External Input, %s", "Mono Aux Ext Input, %s"),
        STEREO_AUX_EXTERNAL_INPUTS("Stereo Aux External Input, %s", "St Aux Ext Input, %s"),
        MAIN_EXTERNAL_INPUTS("Mains External Input, %s", "Mains Ext Input, %s"),
        MONO_MATRIX_EXTERNAL_INPUTS("Mono Matrix External Input, %s", "Mono MTX Ext Input, %s"),
        STEREO_MATRIX_EXTERNAL_INPUTS("Stereo Matrix External Input, %s", "St MTX Ext Input, %s"),
        /**
         * The four location constants have empty descriptions; together with TARGET_RACK_FX they
         * are the only ones GetSourceType maps to a non-muted source type.
         */
        TARGET_LOCATION_STAGEBOX(""),
        TARGET_LOCATION_SURFACE(""),
        TARGET_LOCATION_REMOTE_A(""),
        TARGET_LOCATION_REMOTE_B(""),
        TARGET_RACK_FX("FX Unit %d, Input %d"),
        TALKBACK("Talkback"),
        PAFL("PAFL");
        
        /**
         * Public and not final, so a change made through one constant is seen by every use of that
         * constant.
         */
        public String mDescription;
        public String mShortDescription;
        
        /**
         * MAIN_EXTERNAL_INPUTS is left out, so IsStereoExternalInput is false for mains.
         */
        private static final Set<eTargetType> STEREO_EXTERNAL_INPUT_TYPES = EnumSet.of(STEREO_GROUP_EXTERNAL_INPUTS,
                                                                                       STEREO_AUX_EXTERNAL_INPUTS,
                                                                                       STEREO_MATRIX_EXTERNAL_INPUTS);
        
        /**
         * Holds every group, aux, main and matrix external input and insert return, fourteen in
         * all; input channel, FX, location, talkback and PAFL types are not mix types.
         */
        private static final Set<eTargetType> MIX_TYPES = EnumSet.of(MONO_GROUP_EXTERNAL_INPUTS, STEREO_GROUP_EXTERNAL_INPUTS,
                                                                     MONO_AUX_EXTERNAL_INPUTS, STEREO_AUX_EXTERNAL_INPUTS,
                                                                     MAIN_EXTERNAL_INPUTS, MONO_MATRIX_EXTERNAL_INPUTS,
                                                                     STEREO_MATRIX_EXTERNAL_INPUTS,
                                                                     MONO_GROUP_INSERT_RETURNS, STEREO_GROUP_INSERT_RETURNS,
                                                                     MONO_AUX_INSERT_RETURNS, STEREO_AUX_INSERT_RETURNS,
                                                                     MAIN_INSERT_RETURNS, MONO_MATRIX_INSERT_RETURNS,
                                                                     STEREO_MATRIX_INSERT_RETURNS);
        
        /**
         * The main types are in neither stereo set, so IsStereoMixType is false for them.
         */
        private static final Set<eTargetType> STEREO_MIX_TYPES = EnumSet.of(STEREO_GROUP_EXTERNAL_INPUTS,
                                                                            STEREO_AUX_EXTERNAL_INPUTS,
                                                                            STEREO_MATRIX_EXTERNAL_INPUTS,
                                                                            STEREO_GROUP_INSERT_RETURNS,
                                                                            STEREO_AUX_INSERT_RETURNS,
                                                                            STEREO_MATRIX_INSERT_RETURNS);
        
        /**
         * Includes INPUT_INSERT_RETURNS, which is not a mix type, so IsInsertReturnType and
         * IsMixType differ for input inserts.
         */
        private static final Set<eTargetType> INSERT_RETURN_TYPES = EnumSet.of(INPUT_INSERT_RETURNS,
                                                                               MONO_GROUP_INSERT_RETURNS,
                                                                               MONO_AUX_INSERT_RETURNS,
                                                                               MAIN_INSERT_RETURNS,
                                                                               MONO_MATRIX_INSERT_RETURNS,
                                                                               STEREO_GROUP_INSERT_RETURNS,
                                                                               STEREO_AUX_INSERT_RETURNS,
                                                                               STEREO_MATRIX_INSERT_RETURNS);
        
        /**
         * Used by constants given one string, so long and short texts match; TALKBACK, for
         * example, gives Talkback for both.
         */
        eTargetType(String Description)
        {
            this(Description, Description);
        }
        
        eTargetType(String Description, String ShortDescription)
        {
            mDescription = Description;
            mShortDescription = ShortDescription;
        }
        
        public boolean IsStereoExternalInput()
        {
            return STEREO_EXTERNAL_INPUT_TYPES.contains(this);
        }
        
        public boolean IsInsertReturnType()
        {
            return INSERT_RETURN_TYPES.contains(this);
        }
        
        public boolean IsStereoMixType()
        {
            return STEREO_MIX_TYPES.contains(this);
        }
        
        public boolean IsMixType()
        {
            return MIX_TYPES.contains(this);
        }
        
        /**
         * The external input and insert return of the same bus map to the same strip type; for
         * example MONO_AUX_INSERT_RETURNS and MONO_AUX_EXTERNAL_INPUTS both give MONO_AUX_CHANNEL.
         * Types without a case, such as TALKBACK or the locations, give UNUSED_CHANNEL.
         */
        public cMixConfigurationSettings.eChannelStripType GetChannelStripType()
        {
            switch(this)
            {
                case INPUT_CHANNEL_TARGET:
                case INPUT_INSERT_RETURNS:
                    return cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL;
                    
                case MONO_GROUP_EXTERNAL_INPUTS:
                case MONO_GROUP_INSERT_RETURNS:
                    return cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL;
                    
                case MONO_AUX_EXTERNAL_INPUTS:
                case MONO_AUX_INSERT_RETURNS:
                    return cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL;
                    
                case MONO_MATRIX_EXTERNAL_INPUTS:
                case MONO_MATRIX_INSERT_RETURNS:
                    return cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL;
                                        
                case MAIN_EXTERNAL_INPUTS:
                case MAIN_INSERT_RETURNS:
                    return cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL;
                    
                case STEREO_GROUP_EXTERNAL_INPUTS:
                case STEREO_GROUP_INSERT_RETURNS:
                    return cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL;
                    
                case STEREO_AUX_EXTERNAL_INPUTS:
                case STEREO_AUX_INSERT_RETURNS:
                    return cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL;
                    
                case STEREO_MATRIX_EXTERNAL_INPUTS:
                case STEREO_MATRIX_INSERT_RETURNS:
                    return cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL;
                    
                case FX_SHORT_RETURN:
                    return cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL;
                    
                default:
                    return cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL;
            }
        }
        
        /**
         * Channel, mix, talkback and PAFL targets all fall to the default and give
         * SOURCE_MUTED_CHANNEL.
         */
        public cAudioSource.eSourceType GetSourceType()
        {
            switch (this)
            {
                case TARGET_LOCATION_STAGEBOX:
                    return cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS;

                case TARGET_LOCATION_SURFACE:
                    return cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS;

                case TARGET_LOCATION_REMOTE_A:
                    return cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS;

                case TARGET_LOCATION_REMOTE_B:
                    return cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS;

                case TARGET_RACK_FX:
                    return cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS;

                default:
                    return cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL;
            }
        }
    }
    
    public static final cAudioTarget INVALID_TARGET = new cAudioTarget(eTargetType.INVALID_TARGET, 0);
    
    public final eTargetType mType;
    public final int mNumber;
    
    /**
     * Any number passed with the INVALID_TARGET type is dropped and stored as 0, so invalid
     * targets compare equal whatever number they were built with.
     */
    public cAudioTarget(eTargetType TargetType, int TargetNumber)
    {
        mType = TargetType;
        if (mType == eTargetType.INVALID_TARGET)
        {
            mNumber = 0;
        }
        else
        {
            mNumber = TargetNumber;
        }
    }

    /**
     * Gives the template only; mNumber is not filled into its placeholders.
     */
    public String GetDescriptionString(boolean ShortVersion)
    {
        if(ShortVersion)
        {
            return mType.mShortDescription;
        }
        else
        {
            return mType.mDescription;
        }
    }
    
    /**
     * Equality uses type and number alone, matching hashCode, so targets work as hash keys; null
     * and objects of other classes are unequal.
     */
    @Override
    public boolean equals(Object obj)
    {
        if(obj instanceof cAudioTarget)
        {
            cAudioTarget RHS = (cAudioTarget)obj;
            return RHS.mNumber == this.mNumber && RHS.mType == this.mType;
        }
        
        return false;
    }
    
    @Override
    public int hashCode()
    {
        // For a type whose hashCode is h and number 3 this gives 89 * (89 * 7 + 3) + h = 55714 +
        // h; enum hashCode is identity-based, so the result can differ between runs.
        int hash = 7;
        hash = 89 * hash + this.mNumber;
        hash = 89 * hash + (this.mType != null ? this.mType.hashCode() : 0);
        return hash;
    }
    
    @Override
    public String toString()
    {
        return "cAudioTarget:" + mType + " Num:" + mNumber;
    }

    /**
     * A null argument sorts before this target. Targets of the same type order by number, so
     * numbers 5 and 2 give 3; otherwise every target of an earlier-declared type comes first.
     */
    @Override
    public int compareTo(cAudioTarget o)
    {
        if(o == null)
        {
            return 1;
        }
        else if(o.mType == this.mType)
        {
            return mNumber - o.mNumber;
        }
        else
        {
            return mType.ordinal() - o.mType.ordinal();
        }
    }
}
