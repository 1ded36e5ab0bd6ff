package in.tank.corp.util;

import static org.junit.Assert.assertEquals;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormatterUtilTest {

    @Test
    public void addedTimeCountsYearsMonthsWeeksThenDaysAndDurationsShowMinutesAndSeconds() {
        String[] labels = {"2 years ago", "1 year ago", "2 months ago", "1 month ago", "2 weeks ago", "1 week ago",
                "3 days ago"};
        int[] days = {800, 400, 60, 30, 20, 7, 3};
        for (int i = 0; i < days.length; i++) {
            // publishedAt as the YouTube API sends it, in whole seconds.
            Instant published = Instant.now().minus(days[i], ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS);
            assertEquals(labels[i], FormatterUtil.getVideoAddedTimeLabel(published.toString()));
            assertEquals(labels[i], FormatterUtil.getVideoAddedTimeLabel(published.plusMillis(250).toString()));
        }
        assertEquals("", FormatterUtil.getVideoAddedTimeLabel("yesterday"));

        assertEquals("21:10", FormatterUtil.getIso8601ToTime("PT21M10S"));
        assertEquals("22:00", FormatterUtil.getIso8601ToTime("PT22M"));
        assertEquals("3:02", FormatterUtil.getIso8601ToTime("PT3M2S"));
        assertEquals("0:58", FormatterUtil.getIso8601ToTime("PT58S"));
        assertEquals("", FormatterUtil.getIso8601ToTime("22 minutes"));
    }
}
