/*
 * Paints a temperature bar from the readings and colours its iTemperatureProgressBar gives: a
 * caption line, then the bar with its fill and optional lowest and highest markers, then the ends
 * of the scale below. GetPosition maps a temperature onto the bar's width, FormatTemperature
 * writes it in Celsius or Fahrenheit, and SetColour uses a fixed colour wherever the bar gives
 * null.
 */
package com.galderex.gui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Paints a temperature bar: the name and reading above a bar filled up to the temperature (in the
 * bad colour from the critical temperature up), the lowest and highest readings marked below it,
 * and the ends of the scale.
 */
public class cBasicTemperatureBarUI extends cTemperatureBarUI
{
	private static final int BAR_TOP = 14;
	private static final int BAR_HEIGHT = 12;
	private static final int POINTER_SIZE = 4;

	public static ComponentUI createUI(JComponent c)
	{
		return new cBasicTemperatureBarUI();
	}

	@Override
	public void paint(Graphics g, JComponent c)
	{
		iTemperatureProgressBar Bar = (iTemperatureProgressBar) c;
		// One pixel less than the component, so the border from drawRect, which covers Width + 1
		// pixels, stays inside it.
		int Width = c.getWidth() - 1;

		if (Bar.GetScaleFont() != null)
		{
			g.setFont(Bar.GetScaleFont());
		}
		SetColour(g, Bar.GetUncoveredTemperatureColour(), Color.DARK_GRAY);
		g.fillRect(0, BAR_TOP, Width, BAR_HEIGHT);
		if (Bar.GetDetected())
		{
			int Temperature = Bar.GetTemperature();
			// A reading equal to the critical temperature already counts as bad.
			SetColour(g, (Temperature >= Bar.GetCriticalTemp()) ? Bar.GetTemperatureBadColour() : Bar.GetTemperatureGoodColour(), Color.GREEN);
			g.fillRect(0, BAR_TOP, GetPosition(Bar, Temperature, Width), BAR_HEIGHT);
			if (Bar.GetShowMinMax())
			{
				DrawPointer(g, Bar.GetMinTemperaturePointerColour(), GetPosition(Bar, Bar.GetMinTemperatureReached(), Width));
				DrawPointer(g, Bar.GetMaxTemperaturePointerColour(), GetPosition(Bar, Bar.GetMaxTemperatureReached(), Width));
			}
		}
		SetColour(g, Bar.GetProgressBarBorderColour(), Color.BLACK);
		g.drawRect(0, BAR_TOP, Width, BAR_HEIGHT);

		int Baseline = BAR_TOP - 2;
		SetColour(g, Bar.GetTemperatureTextColour(), Color.WHITE);
		String Reading = Bar.GetDetected() ? FormatTemperature(Bar, Bar.GetTemperature()) : "Not detected";
		g.drawString((Bar.GetName() != null) ? Bar.GetName() + "  " + Reading : Reading, 0, Baseline);

		// The scale text goes below the pointer triangles, so the two never overlap.
		int ScaleBaseline = BAR_TOP + BAR_HEIGHT + POINTER_SIZE + g.getFontMetrics().getAscent();
		SetColour(g, Bar.GetScaleColour(), Color.WHITE);
		g.drawString(FormatTemperature(Bar, Bar.GetMinTemp()), 0, ScaleBaseline);
		String Maximum = FormatTemperature(Bar, Bar.GetMaxTemp());
		g.drawString(Maximum, Width - g.getFontMetrics().stringWidth(Maximum), ScaleBaseline);
	}

	/**
	 * Maps a clamped temperature onto 0..Width with integer division: on a scale of 0 to 100 with
	 * Width 199, 50 gives 50 * 199 / 100 = 99, and 150 is clamped to 100 and gives 199. An empty
	 * or reversed scale gives 0.
	 */
	private static int GetPosition(iTemperatureProgressBar Bar, int Temperature, int Width)
	{
		int Range = Bar.GetMaxTemp() - Bar.GetMinTemp();
		int Clamped = Math.max(Bar.GetMinTemp(), Math.min(Bar.GetMaxTemp(), Temperature));
		return (Range <= 0) ? 0 : (Clamped - Bar.GetMinTemp()) * Width / Range;
	}

	private static void DrawPointer(Graphics g, Color Colour, int x)
	{
		SetColour(g, Colour, Color.WHITE);
		int Top = BAR_TOP + BAR_HEIGHT;
		// A triangle whose tip touches the bar's bottom edge at x and whose base lies POINTER_SIZE
		// lower.
		g.fillPolygon(new int[] {x, x - POINTER_SIZE, x + POINTER_SIZE}, new int[] {Top, Top + POINTER_SIZE, Top + POINTER_SIZE}, 3);
	}

	private static String FormatTemperature(iTemperatureProgressBar Bar, int Celsius)
	{
		// Fahrenheit is truncated to whole degrees: 37 gives 333 / 5 + 32 = 98.
		return Bar.GetShowCelsius() ? Celsius + "\u00B0C" : (Celsius * 9 / 5 + 32) + "\u00B0F";
	}

	private static void SetColour(Graphics g, Color Colour, Color Otherwise)
	{
		g.setColor((Colour != null) ? Colour : Otherwise);
	}
}
