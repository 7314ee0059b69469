/*
 * Checks how a Schedule computes its next run from a start date and a frequency policy. The cases
 * are daily at a set time, monthly on the last day, on a weekday within a given week of the month,
 * every second year, and with an antecedent incrementer. Each case calls increment and compares
 * getNext with a calendar built by hand in the default time zone. The last test checks where
 * fixed-end and fixed-increment duration policies stop reporting more runs.
 */
package cat.cis.tuf.common.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class ScheduleTest {

	/**
	 * month is the zero-based Calendar constant. Seconds and milliseconds are zero.
	 */
	private static Calendar at(int year, int month, int day, int hour, int minute) {
		return new GregorianCalendar(year, month, day, hour, minute);
	}

	private static void assertNextAfterIncrement(Schedule schedule, Calendar expected) {
		schedule.increment();
		assertEquals(expected.getTime(), schedule.getNext().getTime());
	}

	@Test
	public void dailyRunsAtItsTimeOfDayOnEachFollowingDay() {
		DailyFrequencyPolicy daily = new DailyFrequencyPolicy();
		daily.setTime(8, 30);
		// Starting at midnight on 31 January, the first run is at 8:30 the same day, not the next
		// day.
		Schedule schedule = new Schedule(new ForeverDurationPolicy(), daily, at(2024, Calendar.JANUARY, 31, 0, 0));
		assertEquals(at(2024, Calendar.JANUARY, 31, 8, 30).getTime(), schedule.getNext().getTime());
		assertNextAfterIncrement(schedule, at(2024, Calendar.FEBRUARY, 1, 8, 30));
		assertNextAfterIncrement(schedule, at(2024, Calendar.FEBRUARY, 2, 8, 30));
	}

	@Test
	public void monthlyOnTheLastDayFollowsEachMonthsLength() {
		Schedule schedule = new Schedule(new ForeverDurationPolicy(),
				new MonthlyFrequencyPolicy(1, MonthlyFrequencyPolicy.LAST), at(2024, Calendar.JANUARY, 31, 0, 0));
		assertNextAfterIncrement(schedule, at(2024, Calendar.FEBRUARY, 29, 0, 0));
		assertNextAfterIncrement(schedule, at(2024, Calendar.MARCH, 31, 0, 0));
		assertNextAfterIncrement(schedule, at(2024, Calendar.APRIL, 30, 0, 0));
	}

	@Test
	public void dayOfMonthRunsOnTheWeekdayInsideTheWantedWeek() {
		Schedule schedule = new Schedule(new ForeverDurationPolicy(),
				new DayOfMonthFrequencyPolicy(Calendar.WEDNESDAY, 3), at(2024, Calendar.JANUARY, 19, 0, 0));
		assertNextAfterIncrement(schedule, at(2024, Calendar.FEBRUARY, 14, 0, 0));
		assertNextAfterIncrement(schedule, at(2024, Calendar.MARCH, 13, 0, 0));
	}

	@Test
	public void yearlyRunsEveryNthYearOnTheSameDay() {
		// An interval of 2 years on the same day: from 5 March 2024 to 2026, then 2028.
		Schedule schedule = new Schedule(new ForeverDurationPolicy(), new YearlyFrequencyPolicy(2),
				at(2024, Calendar.MARCH, 5, 0, 0));
		assertNextAfterIncrement(schedule, at(2026, Calendar.MARCH, 5, 0, 0));
		assertNextAfterIncrement(schedule, at(2028, Calendar.MARCH, 5, 0, 0));
	}

	@Test
	public void antecedentIncrementerMovesOnFromEachRun() {
		MillisecondFrequencyPolicy every = new MillisecondFrequencyPolicy(1000);
		every.setIncrementer(new AntecedentFrequencyPolicyIncrementer());
		Calendar start = at(2024, Calendar.MAY, 1, 12, 0);
		// A clone is passed so that advancing start below, to build the expected times, cannot
		// move the schedule's own start.
		Schedule schedule = new Schedule(new ForeverDurationPolicy(), every, (Calendar) start.clone());
		start.add(Calendar.SECOND, 1);
		assertNextAfterIncrement(schedule, start);
		start.add(Calendar.SECOND, 1);
		assertNextAfterIncrement(schedule, start);
	}

	@Test
	public void durationsEndAtTheirEndDate() {
		Calendar end = at(2024, Calendar.JUNE, 1, 0, 0);
		Calendar before = (Calendar) end.clone();
		before.add(Calendar.MILLISECOND, -1);
		DurationPolicy fixedEnd = new FixedEndDateDurationPolicy(end);
		// hasMore is true one millisecond before the end date and false at the end date itself, so
		// the end is exclusive.
		assertTrue(fixedEnd.hasMore(before));
		assertFalse(fixedEnd.hasMore(end));

		// The week is counted from about the current time, the same base the calendars below use:
		// six days ahead is inside it and eight days ahead is past it.
		DurationPolicy oneWeek = new FixedIncrementDurationPolicy(Incrementer.WEEK, 1);
		Calendar sixDays = Calendar.getInstance();
		sixDays.add(Calendar.DATE, 6);
		Calendar eightDays = Calendar.getInstance();
		eightDays.add(Calendar.DATE, 8);
		assertTrue(oneWeek.hasMore(sixDays));
		assertFalse(oneWeek.hasMore(eightDays));
	}
}
