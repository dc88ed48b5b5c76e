/*
 * Turns a Gregorian date into its Vietnamese lunar date by astronomical calculation.
 * convertCalendarToLunar takes the local day number, finds the new moon day that opens its month
 * through newMoon and newMoonDay, and finds the month-11 starts on either side through
 * lunarMonth11. The number of months between these gives the month number, and leapMonthOffset
 * places the leap month when 13 months lie between them. sunLongitudeSector supplies the sun test
 * used for both month 11 and the leap month, and every day number is a Julian day number taken in
 * local UTC+7 days.
 */
package app.util;

import java.util.Calendar;

/**
 * The Vietnamese lunar calendar (time zone UTC+7), computed from the new moons and the sun's
 * longitude: a lunar month starts on the day of a new moon, month 11 holds the winter solstice,
 * and in a year of 13 months the first month without a major solar term is the leap month.
 */
public class LunarCalendar {

    private static final double TIME_ZONE = 7.0;
    private static final double SYNODIC_MONTH = 29.530588853;
    /**
     * Base of the lunation index: the distance of a day from it, divided by SYNODIC_MONTH and
     * floored, counts mean months.
     */
    private static final double NEW_MOON_1900 = 2415021.076998695;

    /**
     * The lunar date of the calendar's day, as {day, month, year, leap}, leap 1 in a leap month.
     */
    public static int[] convertCalendarToLunar(Calendar calendar) {
        // Calendar.MONTH counts from 0, hence the + 1; the fields are read in the calendar's own
        // time zone, so the date is the one the calendar shows.
        int dayNumber = julianDay(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.YEAR));
        int year = calendar.get(Calendar.YEAR);
        // k is only an estimate, and the real new moon of k + 1 can still fall on or before the
        // day; it is tried first, and k is used only when k + 1 starts after the day.
        int k = (int) Math.floor((dayNumber - NEW_MOON_1900) / SYNODIC_MONTH);
        int monthStart = newMoonDay(k + 1);
        if (monthStart > dayNumber) {
            monthStart = newMoonDay(k);
        }

        int a11 = lunarMonth11(year);
        int b11 = a11;
        int lunarYear;
        // When this year's month 11 starts on or after the day's month start, the day lies between
        // last year's month 11 and this year's, in the lunar year named after this year; otherwise
        // it lies after this year's month 11, between that and next year's.
        if (a11 >= monthStart) {
            lunarYear = year;
            a11 = lunarMonth11(year - 1);
        } else {
            lunarYear = year + 1;
            b11 = lunarMonth11(year + 1);
        }

        int lunarDay = dayNumber - monthStart + 1;
        // Dividing by 29 counts whole months exactly, because m months of 29 or 30 days span 29m
        // to 30m days and 30m / 29 stays below m + 1 for up to 13 months. For example, 16 February
        // 2026 lies in a month that starts 30 days after 20 December 2025, which gives diff 1 and
        // month 12.
        int diff = (int) Math.floor((monthStart - a11) / 29.0);
        int leap = 0;
        int lunarMonth = diff + 11;
        // More than 365 days between the two month-11 starts means 13 months, so one of them is a
        // leap month and every month from it onward takes a number one lower. For 25 July 2025 the
        // month starts 236 days after 1 December 2024, so diff is 8; the leap offset is also 8, so
        // the month is 18, wrapped to 6, with leap 1.
        if (b11 - a11 > 365) {
            int leapMonthDiff = leapMonthOffset(a11);
            if (diff >= leapMonthDiff) {
                lunarMonth = diff + 10;
                if (diff == leapMonthDiff) {
                    leap = 1;
                }
            }
        }
        // diff 2, for example, gives 13, which is month 1.
        if (lunarMonth > 12) {
            lunarMonth -= 12;
        }
        // Months 11 and 12 within four months of a11 belong to the year before: 16 February 2026
        // gets lunarYear 2026 and month 12, so its year becomes 2025.
        if (lunarMonth >= 11 && diff < 4) {
            lunarYear -= 1;
        }
        return new int[]{lunarDay, lunarMonth, lunarYear, leap};
    }

    /** Julian day number of a Gregorian date, or a Julian one before 15 October 1582. */
    static int julianDay(int day, int month, int year) {
        // The year is shifted to begin in March so that the leap day comes last; a is 1 only for
        // January and February.
        int a = (14 - month) / 12;
        int y = year + 4800 - a;
        int m = month + 12 * a - 3;
        int jd = day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045;
        // Below the reform day the number is worked out again by the Julian-calendar rule, which
        // has no 100-year or 400-year terms.
        if (jd < 2299161) {
            jd = day + (153 * m + 2) / 5 + 365 * y + y / 4 - 32083;
        }
        return jd;
    }

    /** Julian day (with fraction, UT) of the k-th new moon after 1 January 1900. */
    static double newMoon(int k) {
        // t counts in units of 1236.85 lunations; deltaT, which uses one polynomial before t = -11
        // and another after, is subtracted last so that the result is in UT.
        double t = k / 1236.85;
        double t2 = t * t;
        double t3 = t2 * t;
        double dr = Math.PI / 180;
        double jd1 = 2415020.75933 + 29.53058868 * k + 0.0001178 * t2 - 0.000000155 * t3
                + 0.00033 * Math.sin((166.56 + 132.87 * t - 0.009173 * t2) * dr);
        double m = 359.2242 + 29.10535608 * k - 0.0000333 * t2 - 0.00000347 * t3;
        double mpr = 306.0253 + 385.81691806 * k + 0.0107306 * t2 + 0.00001236 * t3;
        double f = 21.2964 + 390.67050646 * k - 0.0016528 * t2 - 0.00000239 * t3;
        double c1 = (0.1734 - 0.000393 * t) * Math.sin(m * dr) + 0.0021 * Math.sin(2 * dr * m)
                - 0.4068 * Math.sin(mpr * dr) + 0.0161 * Math.sin(dr * 2 * mpr)
                - 0.0004 * Math.sin(dr * 3 * mpr) + 0.0104 * Math.sin(dr * 2 * f)
                - 0.0051 * Math.sin(dr * (m + mpr)) - 0.0074 * Math.sin(dr * (m - mpr))
                + 0.0004 * Math.sin(dr * (2 * f + m)) - 0.0004 * Math.sin(dr * (2 * f - m))
                - 0.0006 * Math.sin(dr * (2 * f + mpr)) + 0.0010 * Math.sin(dr * (2 * f - mpr))
                + 0.0005 * Math.sin(dr * (2 * mpr + m));
        double deltaT = t < -11
                ? 0.001 + 0.000839 * t + 0.0002261 * t2 - 0.00000845 * t3 - 0.000000081 * t * t3
                : -0.000278 + 0.000265 * t + 0.000262 * t2;
        return jd1 + c1 - deltaT;
    }

    /** The local day number on which the k-th new moon falls. */
    static int newMoonDay(int k) {
        // + 0.5 moves from a Julian day that begins at noon to one that begins at midnight, and
        // TIME_ZONE / 24 shifts it to local time, so floor gives the local day.
        return (int) Math.floor(newMoon(k) + 0.5 + TIME_ZONE / 24);
    }

    /** The sun's longitude at local midnight starting the day, as one of 12 sectors of 30 degrees. */
    static int sunLongitudeSector(int dayNumber) {
        // dayNumber - 0.5 is the midnight that opens the day, and subtracting TIME_ZONE / 24 gives
        // that moment in UT; t is then measured in Julian centuries from 2451545.0.
        double t = (dayNumber - 0.5 - TIME_ZONE / 24 - 2451545.0) / 36525;
        double t2 = t * t;
        double dr = Math.PI / 180;
        double m = 357.52910 + 35999.05030 * t - 0.0001559 * t2 - 0.00000048 * t * t2;
        double l0 = 280.46645 + 36000.76983 * t + 0.0003032 * t2;
        double dl = (1.914600 - 0.004817 * t - 0.000014 * t2) * Math.sin(dr * m)
                + (0.019993 - 0.000101 * t) * Math.sin(dr * 2 * m) + 0.000290 * Math.sin(dr * 3 * m);
        double l = (l0 + dl) * dr;
        // l is reduced into the range 0 to 2π before it is cut into sectors, so the result runs
        // from 0 to 11; sector 9, for example, is 270 to 300 degrees.
        l = l - Math.PI * 2 * Math.floor(l / (Math.PI * 2));
        return (int) Math.floor(l / Math.PI * 6);
    }

    /** The day month 11 starts in the given year: the month holding the winter solstice. */
    static int lunarMonth11(int year) {
        // k is the mean lunation just before the end of the year, so newMoonDay(k) is the last new
        // moon near 31 December. A sector of 9 or more at its start means the sun has already
        // passed 270 degrees, so that month begins after the solstice and the month before it is
        // month 11.
        int off = julianDay(31, 12, year) - 2415021;
        int k = (int) Math.floor(off / SYNODIC_MONTH);
        int newMoon = newMoonDay(k);
        if (sunLongitudeSector(newMoon) >= 9) {
            newMoon = newMoonDay(k - 1);
        }
        return newMoon;
    }

    /** How many months after month 11 (starting on day a11) the leap month comes. */
    static int leapMonthOffset(int a11) {
        // + 0.5 rounds to the lunation of a11 itself instead of flooring to the one before it.
        int k = (int) Math.floor((a11 - NEW_MOON_1900) / SYNODIC_MONTH + 0.5);
        int i = 1;
        int arc = sunLongitudeSector(newMoonDay(k + i));
        int last;
        // Each step compares the sector at the start of month k + i with the one at the month
        // before. Equal sectors mean month k + i - 1 has no change of sector, so it is the leap
        // month and i - 1 is its offset; i < 14 ends the search after 13 months.
        do {
            last = arc;
            i++;
            arc = sunLongitudeSector(newMoonDay(k + i));
        } while (arc != last && i < 14);
        return i - 1;
    }
}
