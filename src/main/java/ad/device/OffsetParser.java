package ad.device;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OffsetParser {
    /**
     * Parse offset element
     * @param offset string element representing position
     * @param duration duration to be used for xx% value
     * @return offset in milliseconds, -1 on error
     */
    public static int parseOffset(String offset, long duration) {
        // A percentage is tried first, then a time. Null or empty input gives -1.
        int result = -1;
        if ((offset != null) && (!offset.isEmpty())) {
            result  = parsePercentOffset(offset, duration);
            if (result == -1) result = parseTimeOffset(offset);
        }

        return result;
    }

    /**
     * Parse time element
     * @param time string
     * @return milliseconds
     */
    @SuppressLint("SimpleDateFormat")
    public static int parseTimeOffset(String time) {
        // plain number of seconds
        try {
            // A plain number counts as seconds: "12.5" gives 12500.
            double sec = Double.parseDouble(time);

            return (int)(1000 * sec);
        } catch (NumberFormatException ignored) {}

        // Adjust milliseconds format
        int pointIdx = time.indexOf('.');
        if (pointIdx < 0) {
            pointIdx = time.length();
            time += '.';
        }

        final int msDigitLimit = 3;

        // Pads or cuts the fraction to three digits: "00:01:05" becomes "00:01:05.000" and
        // "00:01:05.12345" becomes "00:01:05.123".
        int added = msDigitLimit - (time.length() - 1 - pointIdx);
        for (int i = 0; i < added; i++)  {
            time += '0';
        }

        time = time.substring(0, pointIdx + msDigitLimit  + 1);

        SimpleDateFormat dateFormatHourMinSec = new SimpleDateFormat("HH:mm:ss.SSS");
        dateFormatHourMinSec.setLenient(false);

        Date result;
        Date start;
        try {
            // Both times are parsed in the same default time zone, so subtracting this start
            // leaves only the offset.
            start = dateFormatHourMinSec.parse("00:00:00.000");
        } catch (ParseException e) {
            return -1;
        }

        try {
            result = dateFormatHourMinSec.parse(time);
        } catch (ParseException e) {
            // Fallback for times without hours: "01:30.5" becomes "01:30.500" and yields 90500.
            SimpleDateFormat dateFormatMinSec = new SimpleDateFormat("mm:ss.SSS");
            try {
                result = dateFormatMinSec.parse(time);
            } catch (ParseException e1) {
                return -1;
            }
        }

        return  (int)(result.getTime() - start.getTime());
    }

    /**
     * Parse percent string element
     * @param percent string
     * @param duration duration
     * @return -1 on error, percent part of the duration in milliseconds otherwise
     */
    public static int parsePercentOffset(String percent, long duration) {
        try {
            // Needs a positive duration. "50%" of 30000 gives 15000; values outside 0 to 100 give
            // -1.
            if (percent.endsWith("%") && duration > 0) {
                double percentValue = Double.parseDouble(percent.substring(0, percent.length() - 1));

                if ((percentValue < 0) || (percentValue > 100)) return - 1;
                return (int)(duration * percentValue / 100.);
            }
        } catch (NumberFormatException ignored) {}
        return -1;
    }
}
