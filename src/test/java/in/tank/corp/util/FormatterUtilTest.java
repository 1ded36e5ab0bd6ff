package in.tank.corp.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FormatterUtilTest {

    @Test
    public void indianUnitsStepAtThousandLakhCroreAndArab() {
        long[] values = {999, 1000, 99_000, 100_000, 2_500_000, 10_000_000, 50_000_000, 1_000_000_000L};
        String[] counts = {"999", "1.0K", "99.0K", "1.0L", "25.0L", "1.0Cr", "5.0Cr", "1.0Ar"};
        for (int i = 0; i < values.length; i++) {
            assertEquals(counts[i] + " views", FormatterUtil.getViewCount(values[i], "Lakh"));
            assertEquals(counts[i], FormatterUtil.getVoteCount(values[i], "Lakh"));
            // Any other stored value counts in Indian units too.
            assertEquals(counts[i], FormatterUtil.getVoteCount(values[i], "Crore"));
        }
    }

    @Test
    public void millionUnitsStepAtThousandMillionAndBillion() {
        long[] values = {999, 1000, 1500, 100_000, 1_000_000, 1_500_000, 2_500_000_000L};
        String[] counts = {"999", "1.0K", "1.5K", "100.0K", "1.0M", "1.5M", "2.5B"};
        for (int i = 0; i < values.length; i++) {
            assertEquals(counts[i] + " views", FormatterUtil.getViewCount(values[i], "Million"));
            assertEquals(counts[i], FormatterUtil.getVoteCount(values[i], "Million"));
        }
    }
}
