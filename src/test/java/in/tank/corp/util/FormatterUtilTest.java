/*
 * Tests FormatterUtil's text for video data: relative "added" labels against a fixed Joda clock,
 * ISO 8601 durations as clock-style times, and view and vote counts in Lakh or Million units.
 */
package in.tank.corp.util;

import static org.junit.Assert.assertEquals;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormatterUtilTest {

    @Test
    public void addedTimeCountsYearsMonthsWeeksThenDaysAndDurationsShowHoursMinutesAndSeconds() {
        String[] labels = {"2 years ago", "1 year ago", "2 months ago", "1 month ago", "2 weeks ago", "1 week ago",
                "3 days ago"};
        // Each day count is paired with the label at the same index. For example, 800 days gives
        // "2 years ago", 60 gives "2 months ago", 20 gives "2 weeks ago" and 3 gives "3 days ago".
        int[] days = {800, 400, 60, 30, 20, 7, 3};
        // The app's clock stands at local noon, so an hour more than the day count stays on the
        // same calendar day for the relative label of the last case.
        long now = new DateTime(2026, 6, 15, 12, 0).getMillis();
        // The Joda clock is fixed so the labels are computed against now. The finally block puts
        // the system clock back even when an assertion fails.
        DateTimeUtils.setCurrentMillisFixed(now);
        try {
            for (int i = 0; i < days.length; i++) {
                // publishedAt as the YouTube API sends it, with milliseconds.
                String published = Instant.ofEpochMilli(now).minus(days[i], ChronoUnit.DAYS)
                        .minus(1, ChronoUnit.HOURS).plusMillis(250).toString();
                assertEquals(labels[i], FormatterUtil.getVideoAddedTimeLabel(published));
            }
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
        }
        // Text that does not parse as a timestamp gives an empty label.
        assertEquals("", FormatterUtil.getVideoAddedTimeLabel("yesterday"));

        // Minutes are not padded and seconds always take two digits. Missing seconds count as
        // zero, as in PT22M giving "22:00", and with hours the form is h:mm:ss. Text that is not
        // ISO 8601 gives "".
        assertEquals("21:10", FormatterUtil.getIso8601ToTime("PT21M10S"));
        assertEquals("22:00", FormatterUtil.getIso8601ToTime("PT22M"));
        assertEquals("3:02", FormatterUtil.getIso8601ToTime("PT3M2S"));
        assertEquals("0:58", FormatterUtil.getIso8601ToTime("PT58S"));
        assertEquals("1:05:00", FormatterUtil.getIso8601ToTime("PT1H5M0S"));
        assertEquals("", FormatterUtil.getIso8601ToTime("22 minutes"));
    }

    @Test
    public void indianUnitsStepAtThousandLakhCroreAndArab() {
        // In Lakh mode the units step at 1e3 (K), 1e5 (L), 1e7 (Cr) and 1e9 (Ar), each with one
        // decimal. For example, 2,500,000 / 1e5 gives "25.0L", and 999 stays plain.
        long[] values = {999, 1000, 99_000, 100_000, 2_500_000, 10_000_000, 50_000_000, 1_000_000_000L};
        String[] counts = {"999", "1.0K", "99.0K", "1.0L", "25.0L", "1.0Cr", "5.0Cr", "1.0Ar"};
        for (int i = 0; i < values.length; i++) {
            assertEquals(counts[i] + " views", FormatterUtil.getViewCount(values[i], "Lakh"));
            assertEquals(counts[i], FormatterUtil.getVoteCount(values[i], "Lakh"));
        }
    }

    @Test
    public void millionUnitsStepAtThousandMillionAndBillion() {
        // In Million mode the units step at 1e3, 1e6 and 1e9. For example, 100,000 is still
        // "100.0K" and 2,500,000,000 / 1e9 gives "2.5B".
        long[] values = {999, 1000, 1500, 100_000, 1_000_000, 1_500_000, 2_500_000_000L};
        String[] counts = {"999", "1.0K", "1.5K", "100.0K", "1.0M", "1.5M", "2.5B"};
        for (int i = 0; i < values.length; i++) {
            assertEquals(counts[i] + " views", FormatterUtil.getViewCount(values[i], "Million"));
            assertEquals(counts[i], FormatterUtil.getVoteCount(values[i], "Million"));
        }
    }
}
