/*
 * A Swing component that places one or more ticked bar meters side by side in a horizontal box and
 * paints a pointer beside them, marking a threshold value held in a bounded range model. One of
 * the SetMeters overloads must run first; it picks a reference meter whose dB span and bottom
 * (offset by 0x8000) map the model value to a fraction of the meter height. ShowMeter chooses the
 * visible meters and adds their widths into mPointerTipX, which fixes the pointer's x. SetValue,
 * SetModelRange and model change events all lead to paintComponent, which turns the current value
 * into a y position and draws either the supplied image or a default triangle.
 */
package com.galderex.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/******************************************************************/

public class cThresholdMeter extends JComponent implements ChangeListener
{

  private cJTickedBarMeterBase  mMonoTickedBarMeter;
  private cJTickedBarMeterBase  mSecondMonoTickedBarMeter;
  private cJTickedBarMeterBase  mLeftTickedBarMeter;
  private cJTickedBarMeterBase  mRightTickedBarMeter;
  private Component             mDualMeterSpacer;
  /**
   * Optional pointer image; while null, paintComponent draws the default white triangle instead.
   */
  private Image                 mPointer;
  /**
   * Running sum of the widths of the meters shown by the last ShowMeter; the pointer image is
   * drawn 6 pixels to the right of it.
   */
  private int                   mPointerTipX;
  /**
   * Starts with value 0, extent 0 and range 0..100 until SetModelRange replaces the bounds; this
   * component listens to it, so every value change repaints.
   */
  private DefaultBoundedRangeModel mRangeModel = new DefaultBoundedRangeModel(0, 0, 0, MODEL_RANGE);
  /**
   * dB span of the reference meter (top minus bottom), used as the divisor that turns a model
   * value into a height fraction.
   */
  private int                   mMeterRange;
  /**
   * Bottom dB of the reference meter plus 0x8000; a model value equal to this puts the pointer at
   * the meter's bottom.
   */
  private int                   mMeterMinimum;

  private static final int      MODEL_RANGE = 100;

  /**
   * Selects which meters ShowMeter makes visible: none, the mono meter, the left and right pair,
   * or the mono meter plus the second mono meter and its spacer.
   */
  public enum eMeterMode
  {
    NO_METER,
    MONO_METER,
    STEREO_METER,
    DUAL_MONO_METER,
  }

  /******************************************************************/

  public cThresholdMeter()
    {
      super();
      // Registered so that any model change, including a value clamped by SetModelRange, triggers
      // a repaint.
      mRangeModel.addChangeListener(this);
      setBackground(Color.PINK);
    }

  /******************************************************************/

  public void Destruct()
    {
      // Each meter is null-checked because the one-meter SetMeters leaves three of them unset, and
      // nulling them makes a second Destruct call do nothing.
      if (mSecondMonoTickedBarMeter != null)
      {
        mSecondMonoTickedBarMeter.Destruct();
        mSecondMonoTickedBarMeter = null;
      }

      if (mMonoTickedBarMeter != null)
      {
        mMonoTickedBarMeter.Destruct();
        mMonoTickedBarMeter = null;
      }

      if (mLeftTickedBarMeter != null)
      {
        mLeftTickedBarMeter.Destruct();
        mLeftTickedBarMeter = null;
      }

      if (mRightTickedBarMeter != null)
      {
        mRightTickedBarMeter.Destruct();
        mRightTickedBarMeter = null;
      }
    }

  /******************************************************************/

  public void SetModelRange(int Min, int Max)
    {
      // The model keeps min <= value <= max, so the value is clamped by these two calls; e.g.
      // value 0 with SetModelRange(-60, -10) leaves value 0 after setMinimum, then setMaximum
      // pulls it down to -10.
      mRangeModel.setMinimum(Min);
      mRangeModel.setMaximum(Max);
    }

  /******************************************************************/

  public void SetPointerImage(Image Pointer)
    {
      mPointer = Pointer;
    }

  /******************************************************************/

  public void SetMeters(cJTickedBarMeterBase MeterM)
    {
      mMonoTickedBarMeter = MeterM;

      // The glue added after the meter soaks up spare width, keeping the meter at the left edge.
      setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

      add(mMonoTickedBarMeter);
      add(Box.createGlue());

      // Example: a meter running from -60 dB to 0 dB gives a range of 60, so a model value of
      // bottom + 0x8000 + 30 yields a fraction of 30/60 = 0.5.
      mMeterRange = mMonoTickedBarMeter.GetdBAtTopRightOfMeter() - mMonoTickedBarMeter.GetdBAtBottomLeftOfMeter();
      mMeterMinimum = mMonoTickedBarMeter.GetdBAtBottomLeftOfMeter() + 0x8000;

      // Shows the meter and adds its preferred width to mPointerTipX; this overload sets no other
      // meters, so ShowMeter later skips the left, right and second mono branches.
      ShowMeterMono(true);
    }

  /******************************************************************/

  public void SetMeters(cJTickedBarMeterBase MeterL, cJTickedBarMeterBase MeterR, cJTickedBarMeterBase MeterM, cJTickedBarMeterBase MeterM2)
    {
      mMonoTickedBarMeter = MeterM;
      mSecondMonoTickedBarMeter = MeterM2;
      mLeftTickedBarMeter = MeterL;
      mRightTickedBarMeter = MeterR;

      // A 4-pixel gap between the two mono meters, shown and hidden together with the second mono
      // meter.
      mDualMeterSpacer = Box.createHorizontalStrut(4);

      setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

      // Left-to-right order is mono, spacer, second mono, left, right, so the summed widths of the
      // visible ones end at the right edge of the last visible meter.
      add(mMonoTickedBarMeter);
      add(mDualMeterSpacer);
      add(mSecondMonoTickedBarMeter);
      add(mLeftTickedBarMeter);
      add(mRightTickedBarMeter);
      add(Box.createGlue());

      // The left meter serves as the reference scale here, and unlike the one-meter overload no
      // meter is shown, so ShowMeter must be called afterwards.
      mMeterRange = mLeftTickedBarMeter.GetdBAtTopRightOfMeter() - mLeftTickedBarMeter.GetdBAtBottomLeftOfMeter();
      mMeterMinimum = mLeftTickedBarMeter.GetdBAtBottomLeftOfMeter() + 0x8000;
    }

  /******************************************************************/

  public void SetMeterLeftParam(int NewMeterParam)
    {
      // Requires the four-meter SetMeters; after the one-meter overload this field is null.
      mLeftTickedBarMeter.SetMeteringRepeaterParameter(NewMeterParam);
    }

  /******************************************************************/

  public void SetMeterRightParam(int NewMeterParam)
    {
      mRightTickedBarMeter.SetMeteringRepeaterParameter(NewMeterParam);
    }

  /******************************************************************/

  public void SetMeterMonoParam(int NewMeterParam)
    {
      mMonoTickedBarMeter.SetMeteringRepeaterParameter(NewMeterParam);
    }

  /******************************************************************/

  public void SetSecondMeterMonoParam(int NewMeterParam)
    {
      mSecondMonoTickedBarMeter.SetMeteringRepeaterParameter(NewMeterParam);
    }

  /******************************************************************/

  protected void ShowMeterLeft(boolean Show)
    {
      // The width is added only when showing, and ShowMeter resets mPointerTipX first, so the
      // total covers visible meters only.
      mLeftTickedBarMeter.setVisible(Show);
      if (Show)
        mPointerTipX = (int) (mPointerTipX + mLeftTickedBarMeter.getPreferredSize().getWidth());
    }

  /******************************************************************/

  protected void ShowMeterRight(boolean Show)
    {
      mRightTickedBarMeter.setVisible(Show);
      if (Show)
        mPointerTipX = (int) (mPointerTipX + mRightTickedBarMeter.getPreferredSize().getWidth());
    }

  /******************************************************************/

  protected void ShowMeterMono(boolean Show)
    {
      mMonoTickedBarMeter.setVisible(Show);
      if (Show)
        mPointerTipX = (int) (mPointerTipX + mMonoTickedBarMeter.getPreferredSize().getWidth());
    }

  /******************************************************************/

  protected void ShowSecondMeterMono(boolean Show)
    {
      mDualMeterSpacer.setVisible(Show);
      mSecondMonoTickedBarMeter.setVisible(Show);
      if (Show)
      {
        // The spacer adds its current laid-out width rather than its preferred width, unlike the
        // meters.
        mPointerTipX += mDualMeterSpacer.getWidth();
        mPointerTipX = (int) (mPointerTipX + mSecondMonoTickedBarMeter.getPreferredSize().getWidth());
      }
    }

  /******************************************************************/

  public void ShowMeter(eMeterMode Mode)
    {
      // Without this reset, each ShowMeter call would keep adding widths onto the previous total.
      mPointerTipX = 0;

      // The left and right meters exist only after the four-meter SetMeters; the mono meter is
      // assumed to be set by either overload. Example: STEREO_METER with two 20-pixel meters gives
      // mPointerTipX 40 and a pointer at x 46.
      if (mLeftTickedBarMeter != null)
      {
        ShowMeterLeft(Mode == eMeterMode.STEREO_METER);
        ShowMeterRight(Mode == eMeterMode.STEREO_METER);
      }
      ShowMeterMono(Mode == eMeterMode.MONO_METER || Mode == eMeterMode.DUAL_MONO_METER);
      if (mSecondMonoTickedBarMeter != null)
        ShowSecondMeterMono(Mode == eMeterMode.DUAL_MONO_METER);
    }

  /******************************************************************/

  public void SetValue(int Value)
    {
      // setValue already fires a change event when the value changes; the explicit repaint also
      // covers an unchanged value.
      mRangeModel.setValue(Value);
      repaint();
    }

  /******************************************************************/

  @Override
  protected void paintComponent(Graphics g)
    {
      super.paintComponent(g);

      int x = mPointerTipX + 6;
      int y;

      // 0 at the meter's bottom and 1 at its top; values outside the model's meter span fall
      // outside 0..1 and place the pointer beyond the meter.
      float Frac = (float) (mRangeModel.getValue() - mMeterMinimum)/mMeterRange;

      // The visible stereo pair supplies the geometry; otherwise the mono meter is used, even when
      // it is hidden in NO_METER mode.
      if ((mLeftTickedBarMeter != null) && (mLeftTickedBarMeter.isVisible()))
      {
        int MeterHeight = mLeftTickedBarMeter.getHeight() - 2;

        // Measured upward from the bottom; e.g. height 102 gives MeterHeight 100, and Frac 0.25
        // gives y = meter top + 100 - 25 = top + 75.
        y = mLeftTickedBarMeter.getLocation().y + MeterHeight - (int) (MeterHeight * Frac);

      }
      else
      {
        int MeterHeight = mMonoTickedBarMeter.getHeight() - 2;

        y = mMonoTickedBarMeter.getLocation().y + MeterHeight - (int) (MeterHeight * Frac);

      }

      if (mPointer != null)
      {
        DrawPointerImage(g, x, y);
      }
      else
      {
        DrawDefaultPointer(g, x, y);
      }
    }

  /******************************************************************/

  protected void DrawPointerImage(Graphics g, int x, int y)
    {
      // x is the image's left edge, and the image is centred vertically on y.
      g.drawImage(mPointer, x, y - mPointer.getHeight(null)/2, null);
    }

  /******************************************************************/

  protected void DrawDefaultPointer(Graphics g, int x, int y)
    {
      g.setColor(Color.WHITE);

      // Ignores x: draws a left-pointing triangle at the component's right edge, its tip at (width
      // - 20, y) and its 10-pixel base at width - 2.
      g.drawLine(getWidth() - 2, y + 5, getWidth() - 20, y);
      g.drawLine(getWidth() - 2, y - 5, getWidth() - 20, y);
      g.drawLine(getWidth() - 2, y + 5, getWidth() - 2, y - 5);

    }

  /******************************************************************/

  public void stateChanged(ChangeEvent e)
    {
      // Called by the range model on each change, so the pointer follows the new value.
      repaint();
    }

  /******************************************************************/

}
