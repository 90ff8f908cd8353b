/*
 * Provides a centred text label for one remote audio channel that can tint itself to show input,
 * output or both, and that starts a drag through its parent when it represents an input. The
 * parent sets the tint through SetPaintState and may defer the repaint. paint then lays a
 * translucent colour or a diagonal gradient over the normal label drawing. Drag gestures are
 * recognised only for input labels, and each one is forwarded together with the label to
 * iRAChannelLabelParent.DragGestureRecognized.
 */
package com.galderex.ilivesystemmanager;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceAdapter;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class cRAChannelLabel extends JLabel implements iDragCreator
{
    /**
     * NONE draws nothing extra. INPUT and OUTPUT fill the label with their own colour.
     * INPUT_OUTPUT fills it with a gradient running from the input colour to the output colour.
     */
    enum eRALabelPaintStates
    {
        NONE,
        INPUT,
        OUTPUT,
        INPUT_OUTPUT
    }

    iRAChannelLabelParent mParent;
    private eRALabelPaintStates mPaintState;
    /**
     * The input and output indicator colours are given alpha 130 out of 255, so the fill drawn
     * over the label is about half transparent and the text stays visible.
     */
    private Color mInputColour = new Color(cIdentity.IO_PATCH_INPUT_INDICATOR_COLOUR.getRed(), cIdentity.IO_PATCH_INPUT_INDICATOR_COLOUR.getGreen(), cIdentity.IO_PATCH_INPUT_INDICATOR_COLOUR.getBlue(), 130);
    private Color mOutputColour = new Color(cIdentity.IO_PATCH_OUTPUT_INDICATOR_COLOUR.getRed(), cIdentity.IO_PATCH_OUTPUT_INDICATOR_COLOUR.getGreen(), cIdentity.IO_PATCH_OUTPUT_INDICATOR_COLOUR.getBlue(), 130);
    private GradientPaint mBothColour;
    /**
     * Holds the channel number passed to the constructor, stored in a public field.
     */
    public int mRAChannelNum;
    private cRemoteAudioLabelDragSourceListener mRemoteAudioLabelDragSourceListener;
    private DragSource mDragSource;
    private DragGestureRecognizer mDragGestureRecognizer;
    private boolean mInput;
    private boolean mOutput;

    public cRAChannelLabel(iRAChannelLabelParent Parent, String text, int ChannelNum, boolean Input, boolean Output)
    {
        super(text, SwingConstants.CENTER);
        mParent = Parent;
        mInput = Input;
        mOutput = Output;
        mPaintState = eRALabelPaintStates.NONE;
        
        // The gradient runs diagonally from the top-left corner to the bottom-right corner. Its
        // end point depends on the label size, so the resize listener below rebuilds it whenever
        // the label changes size.
        mBothColour = new GradientPaint(0, 0, mInputColour, getWidth(), getHeight(), mOutputColour);

        mRAChannelNum = ChannelNum;

        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e)
            {
                mBothColour = new GradientPaint(0, 0, mInputColour, getWidth(), getHeight(), mOutputColour);
            }
        });

        //We will only be draggable if we are an input
        if(mInput)
        {
            mRemoteAudioLabelDragSourceListener = new cRemoteAudioLabelDragSourceListener();
            mDragSource = DragSource.getDefaultDragSource();
            // The recognizer allows only the copy action and sends gestures to the inner listener,
            // which forwards them to the parent. The field keeps a reference to the recognizer.
            mDragGestureRecognizer = mDragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY, mRemoteAudioLabelDragSourceListener);
        }
    }

    public void ClearPainting()
    {
        SetPaintState(eRALabelPaintStates.NONE);
    }

    /**
     * Convenience overload that always repaints immediately.
     */
    public void SetPaintState(eRALabelPaintStates state)
    {
        SetPaintState(state,true);
    }

    /**
     * Sets the label paint state
     * @param state
     * @param ImmediatePaint true if you want the label to repaint itself, false for the parent to decide when in case they want to paint a few labels at once.
     */
    public void SetPaintState(eRALabelPaintStates state, boolean ImmediatePaint)
    {
        // Returning early when the state is unchanged avoids a needless repaint.
        if(state == mPaintState)
        {
            return;
        }

        mPaintState = state;

        if(ImmediatePaint)
        {
            repaint();
        }
    }

    @Override
    public void paint(Graphics g) {
        // The tint is drawn after the normal label painting, so it lies over both the text and the
        // background.
        super.paint(g);

        switch(mPaintState)
        {
            case NONE:
                break;
            
            case INPUT:
                g.setColor(mInputColour);
                g.fillRect(0, 0, getWidth(), getHeight());
                break;

            case OUTPUT:
                g.setColor(mOutputColour);
                g.fillRect(0, 0, getWidth(), getHeight());
                break;

            case INPUT_OUTPUT:

                //Need to use G2D to set a transparent gradient.
                Graphics2D G2D = (Graphics2D)g;
                // Only Graphics2D accepts a Paint such as a gradient. The following fill on g uses
                // that paint because g and G2D are the same object.
                G2D.setPaint(mBothColour);
                g.fillRect(0, 0, getWidth(), getHeight());
                break;
        }
    }

   /**
    * Implemented by the container of these labels to handle a drag started on an input label.
    */
   public interface iRAChannelLabelParent {

       public void DragGestureRecognized(DragGestureEvent dge, cRAChannelLabel RemoteAudioChannelLabel);
    }

    private class cRemoteAudioLabelDragSourceListener extends DragSourceAdapter implements DragGestureListener
    {
        @Override
        public void dragGestureRecognized(DragGestureEvent dge)
        {
            // Passes the outer label so the parent can tell which channel was dragged.
            mParent.DragGestureRecognized(dge,cRAChannelLabel.this);
        }
    }

    @Override
    public void DragFinished()
    {
    }
}
