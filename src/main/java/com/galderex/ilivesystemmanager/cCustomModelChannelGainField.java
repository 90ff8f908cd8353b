package com.galderex.ilivesystemmanager;

import com.galderex.common.cConvert;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.iCRMContCDrv;
import com.galderex.gui.iCustomModelComponent;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Custom component that displays a Channel Gain.
 */
public class cCustomModelChannelGainField extends cJColouredPanel implements iCustomModelComponent {

    private iCRMContCDrv mModel;

    private JLabel mGainLabel;

    private ChangeListener                      mValueChangeListener;

    /**
     * @param Model The model to display. Should be the channel gain.
     */
    public cCustomModelChannelGainField(iCRMContCDrv Model) {

        super( new Color(99,99,99),new GridBagLayout() );
        mModel = Model;
        CreateComponents();
        if( mModel != null ) {
            AddListeners();
            ValueChanged();
        }

    }

    /**
     * Initialises all the components in the panel.
     */
    private void CreateComponents() {
        mGainLabel = new JLabel();
            mGainLabel.setForeground(Color.white);
            mGainLabel.setFont(mGainLabel.getFont().deriveFont(9.0f));

        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;
        add(mGainLabel, GBConst);

    }

    /**
     * Adds local listeners to the model for value changes.
     */
    private void AddListeners() {

        mValueChangeListener = new cValueChangedListener();
        mModel.addChangeListener(mValueChangeListener);

    }

    /**
     * Removes local listeners from model for value changes etc.
     */
    private void RemoveListeners() {

       mModel.removeChangeListener(mValueChangeListener);
       mValueChangeListener = null;

   }

   /**
    * Call before dropping the component so that the model no longer holds this listener.
    */
   public void ReleaseListeners() {
       if( mModel != null ) {
            RemoveListeners();
       }
   }

    /**
     * Sets a new model into the component for display.
     * @param Model The model to display or null if there is no model.
     */
    public void SetModel(iCRMContCDrv Model) {

        // Takes the listener off the old model before switching, so the old model no longer
        // updates this label.
        if (mModel != null) {
            RemoveListeners();
        }
        mModel = Model;
        if (mModel != null) {
            AddListeners();
            ValueChanged();
        }

    }

    /**
     * Called when the value of the model has changed. Updates view.
     */
    private void ValueChanged() {

        int Value = mModel.ReadControllerValue();

        // -32767 is treated as the gain floor and shown as minus infinity.
        if( cConvert.UWORDToGain(Value) == -32767 ) {
            mGainLabel.setText("-" + "\u221e dB");
        }
        else {
            // The gain is in 1/256 dB steps, so 512 shows as 2.0 dB.
            double Gain = cConvert.UWORDToGain(Value)/256.00;
            mGainLabel.setText( String.format("%.01f dB", Gain) );
        }

    }

    private class cValueChangedListener implements ChangeListener {

        /**
         * Model changes may come from other threads, and Swing labels must only be updated on the
         * event dispatch thread.
         */
        public void stateChanged(ChangeEvent e) {
            if (SwingUtilities.isEventDispatchThread()) {
                ValueChanged();
            } else {
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        ValueChanged();
                    }
                });
            }
        }
    }

}
