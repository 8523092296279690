package com.lantator.zgasoreduxFREE;

import static org.junit.Assert.*;

import java.util.Calendar;
import org.junit.Test;

/** AppUtils.isRestrictedNow: true when a station's schedule does not cover the present moment. */
public class AppUtilsTest {
	// Today as the schedule data numbers days: Monday 1 .. Sunday 7
	static final int TODAY = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
	static final int OTHER_DAY = TODAY % 7 + 1;
	static final int FAR_HOUR = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 12) % 24;

	static boolean restricted(int fromDay, int toDay, int h1, int m1, int h2, int m2, int allDay, int special, int twoRanges,
			int h3, int m3, int h4, int m4) {
		return AppUtils.isRestrictedNow(fromDay, toDay, h1, m1, h2, m2, allDay, special, twoRanges, h3, m3, h4, m4);
	}

	@Test
	public void openEveryDayOrSpecialIsNeverRestricted() {
		assertFalse(restricted(1, 7, FAR_HOUR, 0, FAR_HOUR, 0, 1, 0, 0, 0, 0, 0, 0));
		assertFalse(restricted(OTHER_DAY, -1, FAR_HOUR, 0, FAR_HOUR, 0, 0, 1, 0, 0, 0, 0, 0));
	}

	@Test
	public void singleDay() {
		assertTrue(restricted(OTHER_DAY, -1, 0, 0, 23, 59, 0, 0, 0, 0, 0, 0, 0));
		assertFalse(restricted(TODAY, -1, 0, 0, 23, 59, 0, 0, 0, 0, 0, 0, 0));
		assertTrue(restricted(TODAY, -1, FAR_HOUR, 0, FAR_HOUR, 0, 0, 0, 0, 0, 0, 0, 0));
	}

	@Test
	public void dayRangeIncludingTodayAndSunday() {
		// A range that ends on Sunday (7) holds every day from its start, Sunday included
		assertFalse(restricted(1, 7, 0, 0, 23, 59, 0, 0, 0, 0, 0, 0, 0));
		assertTrue(restricted(TODAY, TODAY, FAR_HOUR, 0, FAR_HOUR, 0, 0, 0, 0, 0, 0, 0, 0));
		// Outside the day range nothing is checked
		assertFalse(restricted(OTHER_DAY, OTHER_DAY, FAR_HOUR, 0, FAR_HOUR, 0, 0, 0, 0, 0, 0, 0, 0));
	}

	@Test
	public void twoTimeRanges() {
		assertFalse(restricted(TODAY, TODAY, FAR_HOUR, 0, FAR_HOUR, 0, 0, 0, 1, 0, 0, 23, 59));
		assertFalse(restricted(TODAY, TODAY, 0, 0, 23, 59, 0, 0, 1, FAR_HOUR, 0, FAR_HOUR, 0));
		assertTrue(restricted(TODAY, TODAY, FAR_HOUR, 0, FAR_HOUR, 0, 0, 0, 1, FAR_HOUR, 0, FAR_HOUR, 0));
	}
}
