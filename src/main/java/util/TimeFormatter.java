package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormatter {
    /**
     * Formats ms with the pattern in UTC, so a duration formats as itself, e.g. 75000 with "mm:ss"
     * gives "01:15".
     */
    public static String format(long ms, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(ms));
    }
}
