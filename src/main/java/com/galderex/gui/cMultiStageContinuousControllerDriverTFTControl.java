package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.iContinuousControllerDriver;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Base control that drives one continuous controller model per TFT control, one of which is the current one at a time.
 * All models are of the same type: non-linear, delta or default.
 */
public abstract class cMultiStageContinuousControllerDriverTFTControl extends JComponent implements iMVCController, iMultiStageUserControl{
   
    
    
    
    
    
    
    protected iCRMContCDrv[] mCRModels;
    protected final boolean mNonLinearControl;//Set when a level look-up table was given.
    
    
    
    
    
    
    
    
    private int mCurrentTFTControlIndex;
    private cValueChangeListener mValueChangeListener;//Passes the value of any changing model on to the control.
    private cCurrentValueChangeListener mCurrentValueChangeListener;//Passes changes of the current model on to the registered listeners.
    
    
    
    
    
    private EventListenerList mContinuousControllerDriverListenerList = new EventListenerList();
    
    
    /**
     * Contains a change Event for a particular TFT control.
     */
    public class cContinuousControllerDriverChangedEvent extends ChangeEvent{
        
        
        /**
         * The value read from the model.
         */
        public final int mValue;
        
        
        
        /**
         * @param Source - The model class.
         * @param Value - The value read from the model.
         */
        public cContinuousControllerDriverChangedEvent(iCRMContCDrv Source, int Value){
            super(Source);
            mValue = Value;
        }
        
        
    }
    
    
    
    
    
    
    
    /**
     * Constructs a set of CRM controller drivers.
     * 
     * @param NumberOfTFTControls - The number of TFT controls; with more than one the name is formatted with 1 to this value.
     * @param LevelLookUp - Level look-up table for non-linear models, or null.
     * @param DeltaControl - If true and no look-up table is given, delta models are used instead of default ones.
     * @param AHNet - The network instance the models are registered with.
     * @param TFTControlName - The TFT control name, or a format taking the control number when there is more than one.
     * @param TraceManager - Used for error trace and debugging.
     */
    public cMultiStageContinuousControllerDriverTFTControl(int NumberOfTFTControls, int[] LevelLookUp, boolean DeltaControl, cAHNet AHNet, String TFTControlName, iTraceManager TraceManager){
        // A look-up table always gives non-linear models whatever DeltaControl says.
        mNonLinearControl = LevelLookUp != null;
        mCRModels = new iCRMContCDrv[NumberOfTFTControls];
        // The network poll lock is held while all models are created and is always released, even
        // if creation throws.
        AHNet.GetRegistryRouter().MessagesPollLock();
        try{
            if(mNonLinearControl){
                // With one control the name is used as it is; with more it must be a format, so
                // control 1 is String.format(name, 1).
                if(NumberOfTFTControls == 1){
                    mCRModels[0] = new cNonLinearCRMContCDrv(LevelLookUp, AHNet, TFTControlName, TraceManager);
                }
                else{
                    for(int i=0;i<mCRModels.length;i++){
                        mCRModels[i] = new cNonLinearCRMContCDrv(LevelLookUp, AHNet, String.format(TFTControlName, i+1), TraceManager);
                    }
                }
            }
            else{
                if(DeltaControl){
                    if(NumberOfTFTControls == 1){
                        mCRModels[0] = new cDeltaCRMContCDrv(AHNet, TFTControlName, 0, 0, false, TraceManager);
                    }
                    else{
                        for(int i=0;i<mCRModels.length;i++){
                            mCRModels[i] = new cDeltaCRMContCDrv(AHNet, String.format(TFTControlName, i+1), 0, 0, false, TraceManager);
                        }
                    }
                }
                else{
                    if(NumberOfTFTControls == 1){
                        mCRModels[0] = new cDefaultCRMContCDrv(AHNet, TFTControlName, 0, 0, false, TraceManager);
                    }
                    else{
                        for(int i=0;i<mCRModels.length;i++){
                            mCRModels[i] = new cDefaultCRMContCDrv(AHNet, String.format(TFTControlName, i+1), 0, 0, false, TraceManager);
                        }
                    }
                }
            }
        }
        finally{
            AHNet.GetRegistryRouter().MessagesPollUnLock();
        }
        setBackground(null);
        setForeground(null);
        setBorder(null);
        setOpaque(false);
        // A new control starts with a fixed size of 0 by 0 until a size is set.
        SetRigidSize(0, 0);
    }
    
    
    
    
    
    /**
     * Set the fixed size by an individual width and height.
     * 
     * @param Width - The width.
     * @param Height - The height.
     */
    public void SetRigidSize(int Width, int Height){
        SetRigidSize(new Dimension(Width, Height));
    }
    
    
    /**
     * Sets the maximum, minimum and preferred size to the same value.
     * 
     * @param size - The size.
     */
    public void SetRigidSize(Dimension size){
        setMaximumSize(size);
        setMinimumSize(size);
        setPreferredSize(size);
    }
    
    
    
    
    
    /**
     * Connects the value change listener to all models.
     */
    protected void InstallListeners(){
        // Not called by the constructor, so subclasses decide when models start updating the
        // control.
        InstallListener((mValueChangeListener = new cValueChangeListener()));
    }
    
    
    
    
    /**
     * Adds the listener to every model that exists.
     */
    protected void InstallListener(ChangeListener l){
        for(int i=0;i<mCRModels.length;i++){
            // Null models are skipped here, unlike in Destruct, which expects every model to
            // exist.
            if(mCRModels[i] != null){
                mCRModels[i].addChangeListener(l);
            }
        }
    }
    
    
    
    
    
    
    /**
     * Controller range of the current model, upper minus lower.
     */
    @Override
    public int GetModelRange(){ return mCRModels[mCurrentTFTControlIndex].GetControllerRangeUpper() - mCRModels[mCurrentTFTControlIndex].GetControllerRangeLower(); }
    
    
    
    
    /**
     * Deselects the control and goes back to the first TFT control.
     */
    @Override
    public void FullDisconnectOfuserControl(){
        SetUserControlSelected(false);
        // Resetting to 0 also makes HasSequenceCompleted true.
        mCurrentTFTControlIndex = 0;
    }
    
    
    
    
    /**
     * Removes our listeners from the models and destructs the models, call when you no longer intend to use an instance.
     */
    public void Destruct(){
        if(mValueChangeListener != null){
            for(int i=0;i<mCRModels.length;i++){
                mCRModels[i].removeChangeListener(mValueChangeListener);
            }
            mValueChangeListener = null;
        }
        if(mCurrentValueChangeListener != null){
            for(int i=0;i<mCRModels.length;i++){
                mCRModels[i].removeChangeListener(mCurrentValueChangeListener);
            }
            mCurrentValueChangeListener = null;
        }
        for(int i=0;i<mCRModels.length;i++){
            mCRModels[i].Destruct();
        }
    }
    
    
    
    
    
    
    /**
     * Move to next control point/model.
     */
    @Override
    public synchronized void AdvanceCurrentUserControl(){
        mCurrentTFTControlIndex++;
        // The index wraps, so with three controls it runs 0, 1, 2, 0.
        if(mCurrentTFTControlIndex >= mCRModels.length){
            mCurrentTFTControlIndex = 0;//wrap back to the first control
        }
    }
    
    
    
    
    /**
     * Returns the model of the current TFT control.
     */
    @Override
    public iContinuousControllerDriver GetAudioDriver(){return mCRModels[mCurrentTFTControlIndex];}
    
    
    
    
    @Override
    public boolean HasSequenceCompleted(){
        // True when the index is back at the first control, including before the first advance.
        return mCurrentTFTControlIndex == 0;
    }
    
    
    
    
    /**
     * Returns the index of the current TFT control.
     */
    @Override
    public synchronized int GetCurrentUserControlIndex(){return mCurrentTFTControlIndex;}
    
    
    
    
    
    
    protected abstract void SetControlToNewValue(int TFTControlIndex, double Percentage);
    
    
    
    private class cValueChangeListener implements ChangeListener{


        @Override
        public void stateChanged(ChangeEvent e){
            
            
            int i=0;
            while(i<mCRModels.length){
                if(e.getSource() == mCRModels[i]){
                    final int CRModelIndex = i;
                    double CRModelRange;
                    double CRModelAdjustedValue;
                    // Non-linear models use their linear scale so the control position follows the
                    // linear value, not the look-up level.
                    if(mNonLinearControl && mCRModels[CRModelIndex] instanceof cNonLinearCRMContCDrv){
                        CRModelRange = ((cNonLinearCRMContCDrv)mCRModels[CRModelIndex]).GetLinearMaximum() - ((cNonLinearCRMContCDrv)mCRModels[CRModelIndex]).GetLinearMinimum();
                        CRModelAdjustedValue = ((cNonLinearCRMContCDrv)mCRModels[CRModelIndex]).GetLinearValue() - ((cNonLinearCRMContCDrv)mCRModels[CRModelIndex]).GetLinearMinimum();
                    }
                    else{
                        CRModelRange = (mCRModels[CRModelIndex].GetControllerRangeUpper()) - (mCRModels[CRModelIndex].GetControllerRangeLower());
                        CRModelAdjustedValue = mCRModels[CRModelIndex].ReadControllerValue() - (mCRModels[CRModelIndex].GetControllerRangeLower());
                    }
                    // With lower 0, upper 200 and value 50 the percentage is 25; a range of zero
                    // gives an infinite or NaN result.
                    final double Percentage = (100d / CRModelRange) * CRModelAdjustedValue;
                    // The index is copied into a final local so the deferred task uses the model
                    // that changed.
                    SwingUtilities.invokeLater(new Runnable(){
                        public void run(){
                            SetControlToNewValue(CRModelIndex, Percentage);
                        }
                    });//the control is updated on the event dispatch thread
                    break;
                }
                i++;
            }
            
            
        }


    }
    
    
    
    
    
    
    private void FireContinuousControllerDriverChangedEventEvent(iCRMContCDrv Source, final int Value){
        final cContinuousControllerDriverChangedEvent CCDChangedEvent = new cContinuousControllerDriverChangedEvent(Source, Value);
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                // Walks from the end because the list holds class and listener pairs, so the
                // latest added listener is called first.
                final Object[] ListenerList = mContinuousControllerDriverListenerList.getListenerList();
                for(int i=ListenerList.length-2;i>=0;i-=2){
                    if(ListenerList[i] == ChangeListener.class){
                        ((ChangeListener)ListenerList[i+1]).stateChanged(CCDChangedEvent);
                    }
                }
            }
        });
    }
    

    
    
    
    
    /**
     * Adds a listener for value changes of the current TFT control's model.
     * <p>
     * The first call installs our current value listener on all models.
     */
    public void AddContinuousControllerDriverListener(ChangeListener l){
        // The current value listener is installed once and stays installed after all listeners are
        // removed, until Destruct.
        if(mCurrentValueChangeListener == null){
            mCurrentValueChangeListener = new cCurrentValueChangeListener();
            InstallListener(mCurrentValueChangeListener);
        }
        mContinuousControllerDriverListenerList.add(ChangeListener.class, l);
    }
    
    
    
    
    /**
     * Removes a listener added by {@link #AddContinuousControllerDriverListener(ChangeListener)}.
     */
    public void RemoveContinuousControllerDriverListener(ChangeListener l){
        mContinuousControllerDriverListenerList.remove(ChangeListener.class, l);
    }
    
    
    
    
    private class cCurrentValueChangeListener implements ChangeListener{


        @Override
        public void stateChanged(ChangeEvent e){
            // Changes of models other than the current one are not passed to these listeners.
            if(e.getSource() == mCRModels[mCurrentTFTControlIndex]){
                FireContinuousControllerDriverChangedEventEvent(mCRModels[mCurrentTFTControlIndex], mCRModels[mCurrentTFTControlIndex].ReadControllerValue());
            }
        }


    }
    
    
}
