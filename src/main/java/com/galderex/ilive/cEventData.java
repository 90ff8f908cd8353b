package com.galderex.ilive;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One logged event: when it happened and its text. The hour, minute and second are kept as two
 * decimal digits a byte (0x14 for 14), as the units send them; the day is the day of the week,
 * 1 for Sunday to 7 for Saturday (0 unknown).
 */
public class cEventData
{
	private static final String[] DAY_NAMES = { "", "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };

	/**
	 * When an event happened, with the texts shown for it.
	 */
	public static class cEventDataDayTime
	{
		public final int mDay;
		public final int mHour;
		public final int mMinute;
		public final int mSecond;
		public final String mTimeString;
		public final String mDayString;
		public final String mDateString;
		/** The system time the event was made at, -1 when not known. */
		public final long mEventsCreationSystemTime;

		public cEventDataDayTime(int Day, int Hour, int Minute, int Second, long EventsCreationSystemTime)
		{
			mDay = Day;
			mHour = Hour;
			mMinute = Minute;
			mSecond = Second;
			mEventsCreationSystemTime = EventsCreationSystemTime;
			// %02X prints each two-digit byte as its digits, so 0x14 shows as "14". The & 0xFF
			// keeps only the low byte of a negative int.
			mTimeString = String.format("%02X:%02X:%02X", Hour & 0xFF, Minute & 0xFF, Second & 0xFF);
			// A day outside 0..7 gives an empty text rather than an exception, and 0 gives an
			// empty text too.
			mDayString = Day >= 0 && Day < DAY_NAMES.length ? DAY_NAMES[Day] : "";
			// The date is shown only when the creation time is known (not negative), and is empty
			// otherwise.
			mDateString = EventsCreationSystemTime >= 0 ? new SimpleDateFormat("dd/MM/yyyy").format(new Date(EventsCreationSystemTime)) : "";
		}
	}

	public final cEventDataDayTime mDate;
	public final String mEvent;

	public cEventData(cEventDataDayTime Date, String Event)
	{
		mDate = Date;
		// A null text is kept as "", so EventLength and toString never see null.
		mEvent = Event == null ? "" : Event;
	}

	/**
	 * @param CreatedNow true for an event made now, whose date is then known
	 */
	public cEventData(int Day, int Hour, int Minute, int Second, String Event, boolean CreatedNow)
	{
		this(new cEventDataDayTime(Day, Hour, Minute, Second, CreatedNow ? System.currentTimeMillis() : -1), Event);
	}

	@Override
	public String toString()
	{
		// Without a known date this gives, for example, "Tue 14:05:00  text".
		return (mDate.mDateString.isEmpty() ? mDate.mDayString : mDate.mDayString + " " + mDate.mDateString) + " " + mDate.mTimeString + "  " + mEvent;
	}
}
