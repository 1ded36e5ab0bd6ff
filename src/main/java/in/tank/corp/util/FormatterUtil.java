/*
 * Turns raw values into display text: ISO 8601 periods become clock strings, ISO timestamps become
 * "n units ago" labels, and view or vote counts become abbreviated strings. Counts use either an
 * international scale or a lakh/crore scale, chosen per call by unitType. Both parsing methods
 * catch any exception, log it to crash reporting and return an empty string.
 */
package in.tank.corp.util;

import android.text.format.DateUtils;

import com.google.firebase.crash.FirebaseCrash;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;
import org.joda.time.format.ISOPeriodFormat;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class FormatterUtil {

    /**
     * Parses an ISO 8601 period, so "PT4M5S" gives "4:05" and "PT1H5M0S" gives "1:05:00". Hours
     * are printed only when there are any. Unparseable input gives "".
     */
    public static String getIso8601ToTime(String dateTimeString) {
        String durationTimeString = "";

        try {
            PeriodFormatter isoFormatter = new PeriodFormatterBuilder()
                    .append(ISOPeriodFormat.standard())
                    .toFormatter();

            Period period = isoFormatter.parsePeriod(dateTimeString);

            // Seconds below 10 are padded by checking their digit count, so "PT45S" gives "0:45".
            // Minutes are not padded unless hours are printed.
            if (("" + period.getSeconds()).length() <= 1)
                durationTimeString = period.getMinutes() + ":" + "0" + period.getSeconds();
            else
                durationTimeString = period.getMinutes() + ":" + period.getSeconds();
            // Minutes gain a leading zero only on this path, so "PT2H7M9S" gives "2:07:09".
            if (period.getHours() > 0)
                durationTimeString = period.getHours() + ":" + (period.getMinutes() < 10 ? "0" : "") + durationTimeString;
        }catch ( Exception e) {
            FirebaseCrash.log("FormatterUtil getIso8601ToTime Error " + e);
        }

        return durationTimeString;
    }

    /**
     * Expects publishedAt in Joda's full ISO form with milliseconds and offset
     * (yyyy-MM-dd'T'HH:mm:ss.SSSZZ). Any other form throws, is logged, and gives an empty label.
     */
    public static String getVideoAddedTimeLabel(String publishedAt) {
        String videoAddedTimeLabel = "";

        try {
            DateTimeFormatter dateTimeFormatter = ISODateTimeFormat.dateTime();
            DateTime publishedDate = dateTimeFormatter.parseDateTime(publishedAt);
            DateTime currentDate = DateTime.now();

            // Whole days come from long integer division, and weeks, months and years divide that
            // again, so each value truncates: 45 days gives 6 weeks, 1 month and 0 years.
            long days = Math.round((currentDate.getMillis() - publishedDate.getMillis()) / 1000 / 60 / 60 / 24);
            long weeks = Math.round(days / 7);
            long months = Math.round(days / 30);
            long years = Math.round(days / 365);

            // The checks run from the largest unit down, so the coarsest non-zero unit wins: 45
            // days prints "1 month ago" and 400 days prints "1 year ago".
            if (years > 0) {
                if (years > 1) {
                    videoAddedTimeLabel = years + " years ago";
                } else {
                    videoAddedTimeLabel = years + " year ago";
                }
            } else if (months > 0) {
                if (months > 1) {
                    videoAddedTimeLabel = months + " months ago";
                } else {
                    videoAddedTimeLabel = months + " month ago";
                }
            } else if (weeks > 0) {
                if (weeks > 1) {
                    videoAddedTimeLabel = weeks + " weeks ago";
                } else {
                    videoAddedTimeLabel = weeks + " week ago";
                }
            } else {
                // Under 7 days, and for timestamps in the future where every count is zero or
                // negative, Android's DateUtils builds the relative phrase at second resolution.
                videoAddedTimeLabel = DateUtils.getRelativeTimeSpanString(publishedDate.getMillis(), currentDate.getMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_NUMERIC_DATE).toString();
            }
        }catch ( Exception e) {
            FirebaseCrash.log("FormatterUtil getVideoAddedTimeLabel Error " + e);
        }

        return videoAddedTimeLabel;
    }

    /**
     * unitType must be non-null because compareTo is called on it. The two literals in the first
     * test differ, so only unitType equal to UNIT_TYPE_MIL selects the international scale; any
     * other value goes to the lakh/crore formatter.
     */
    public static String getViewCount(long viewCount, String unitType) {
        String viewCountString;

        // The build flavor is compared against "VideoNinja"
        if (("VideoWale".compareTo("VideoNinja") == 0) ||
                unitType.compareTo(PreferenceKeys.UNIT_TYPE_MIL) == 0) {

            if(viewCount < 1000) {
                viewCountString = viewCount + " views";
            } else {
                // A base-1000 exponent picks the suffix: 1,500 gives exponent 1 and "1.5K views",
                // and 2,300,000 gives exponent 2 and "2.3M views". Locale.ENGLISH keeps the
                // decimal separator a dot.
                int unitIndex = (int) (Math.log(viewCount) / Math.log(1000));

                viewCountString = String.format(Locale.ENGLISH, "%.1f%c views", viewCount / Math.pow(1000, unitIndex), "KMBTPE".charAt(unitIndex - 1));
            }

        } else {
            viewCountString = getViewCountForIndia(viewCount);
        }

        return viewCountString;
    }

    /**
     * Counts are banded by magnitude: below 1,000 they print plain, then K below 100,000, L below
     * 10,000,000, Cr below 1,000,000,000 and Ar from there on. For example, 250,000 gives "2.5L
     * views" and 25,000,000 gives "2.5Cr views".
     */
    private static String getViewCountForIndia(long viewCount) {
        String viewCountString;

        if(viewCount < 1000) {

            viewCountString = viewCount + " views";

        } else if (viewCount >= 1000 && viewCount < 100000) {

            // In this band and the next two the log ratio truncates to 1, so the count is divided
            // once by the band's base: 45,000 gives "45.0K views".
            int unitIndex = (int) (Math.log(viewCount) / Math.log(1000));

            viewCountString = String.format(Locale.ENGLISH, "%.1f%c views", viewCount / Math.pow(1000, unitIndex), "K".charAt(unitIndex - 1));

        } else if (viewCount >= 100000 && viewCount < 10000000) {

            int unitIndex = (int) (Math.log(viewCount) / Math.log(100000));

            viewCountString = String.format(Locale.ENGLISH, "%.1f%s views", viewCount / Math.pow(100000, unitIndex), "L");

        } else if (viewCount >= 10000000 && viewCount < 1000000000) {

            int unitIndex = (int) (Math.log(viewCount) / Math.log(10000000));

            viewCountString = String.format(Locale.ENGLISH, "%.1f%s views", viewCount / Math.pow(10000000, unitIndex), "Cr");

        } else {
            int unitIndex = (int) (Math.log(viewCount) / Math.log(1000000000));

            viewCountString = String.format(Locale.ENGLISH, "%.1f%s views", viewCount / Math.pow(1000000000, unitIndex), "Ar");
        }

        return viewCountString;
    }

    /**
     * Uses the same scale choice and bands as getViewCount but returns only the abbreviated
     * number, with no " views" suffix, so 1,500 gives "1.5K".
     */
    public static String getVoteCount(long voteCount, String unitType) {
        String voteCountString;

        // The build flavor is compared against "VideoNinja"
        if (("VideoWale".compareTo("VideoNinja") == 0) ||
                unitType.compareTo(PreferenceKeys.UNIT_TYPE_MIL) == 0) {

            if(voteCount < 1000) {
                voteCountString = voteCount + "";
            } else {
                int unitIndex = (int) (Math.log(voteCount) / Math.log(1000));

                voteCountString = String.format(Locale.ENGLISH,"%.1f%c", voteCount / Math.pow(1000, unitIndex), "KMBTPE".charAt(unitIndex - 1));
            }

        } else {
            voteCountString = getVoteCountForIndia(voteCount);
        }

        return voteCountString;
    }

    private static String getVoteCountForIndia(long voteCount) {
        String voteCountString;

        if(voteCount < 1000) {

            voteCountString = voteCount + "";

        } else if (voteCount >= 1000 && voteCount < 100000) {

            int unitIndex = (int) (Math.log(voteCount) / Math.log(1000));

            voteCountString = String.format(Locale.ENGLISH, "%.1f%c", voteCount / Math.pow(1000, unitIndex), "K".charAt(unitIndex - 1));

        } else if (voteCount >= 100000 && voteCount < 10000000) {

            int unitIndex = (int) (Math.log(voteCount) / Math.log(100000));

            // The L comes from charAt(unitIndex - 1), which is index 0 because unitIndex is 1
            // throughout this band.
            voteCountString = String.format(Locale.ENGLISH, "%.1f%c", voteCount / Math.pow(100000, unitIndex), "L".charAt(unitIndex - 1));

        } else if (voteCount >= 10000000 && voteCount < 1000000000) {

            int unitIndex = (int) (Math.log(voteCount) / Math.log(10000000));

            voteCountString = String.format(Locale.ENGLISH, "%.1f%s", voteCount / Math.pow(10000000, unitIndex), "Cr");

        } else {

            int unitIndex = (int) (Math.log(voteCount) / Math.log(1000000000));

            voteCountString = String.format(Locale.ENGLISH, "%.1f%s", voteCount / Math.pow(1000000000, unitIndex), "Ar");
        }

        return voteCountString;
    }

}
