package com.galderex.ilive;

/**
 * Told the time a unit's clock reports.
 */
public interface iRealTimeClockDriver
{
	/**
	 * @param DayOfWeek from 0 (Sunday) to 6
	 */
	public void SetTimeandDayOfWeek(cRealTimeClockInt RealTimeClockInt, int DayOfWeek, int Hour, int Minute, int Second);
}
