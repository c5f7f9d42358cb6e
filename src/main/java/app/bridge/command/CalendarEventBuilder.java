/*
 * Turns a map of string parameters received from JavaScript into extras for an Android calendar
 * Intent. A caller gets an instance from create(), chains the add and require methods, and then
 * calls addToIntent. Each add method reads one key from jsParams, validates or converts its value,
 * and stores the result in calendarParams under the CalendarContract name that keyMapping gives
 * for that key. Dates are parsed against a fixed list of patterns and kept as epoch milliseconds,
 * and recurrence settings are joined into one RRULE string. A disallowed key throws
 * IllegalArgumentException, while most optional values that fail to parse are skipped or only
 * logged.
 */
package app.bridge.command;

import android.content.Intent;
import android.provider.CalendarContract;

import app.network.util.AdLog;
import app.xmlrules.MonthDayParser;
import app.xmlrules.MonthParser;
import app.xmlrules.WeekParser;
import app.xmlrules.WeekdayParser;
import app.xmlrules.YearDayParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Builder class to prepare calendar event sharing.
 */
public class CalendarEventBuilder {
    /**
     * Output entries keyed by CalendarContract column or extra name. Values are Long for dates,
     * Integer for status and availability, and String otherwise, which are the three cases
     * addToIntent handles.
     */
    private HashMap<String, Object> calendarParams;
    private Map<String, String> jsParams;
    /**
     * Fixed table from JavaScript key to calendar key, filled once in the constructor. It also
     * acts as the list of allowed keys that addValue, requireParameter and the status and
     * transparency methods check.
     */
    private HashMap<String, String> keyMapping;

    private CalendarEventBuilder(Map<String, String> javascriptParameters) {
        keyMapping = new HashMap<>();

        // A null map is rejected here, so no later method has to null-check jsParams itself.
        if (javascriptParameters != null) {
            jsParams = javascriptParameters;
        } else {
            throw new IllegalArgumentException("Javascript parameters cannot be null.");
        }

        calendarParams = new HashMap<>();
        // The JavaScript "description" value becomes the event title, and the "summary" value
        // further down becomes the event description.
        keyMapping.put("description", CalendarContract.Events.TITLE);
        keyMapping.put("start", CalendarContract.EXTRA_EVENT_BEGIN_TIME);
        keyMapping.put("end", CalendarContract.EXTRA_EVENT_END_TIME);
        keyMapping.put("location", CalendarContract.Events.EVENT_LOCATION);
        keyMapping.put("summary", CalendarContract.Events.DESCRIPTION);
        keyMapping.put("transparency", CalendarContract.Events.AVAILABILITY);
        keyMapping.put("status", CalendarContract.Events.STATUS);
        keyMapping.put("frequency", CalendarContract.Events.RRULE);
    }

    public static CalendarEventBuilder create(Map<String, String> jsParams) {
        return new CalendarEventBuilder(jsParams);
    }

    /**
     * Tried in this order. XXX takes offsets written with a colon or as Z, and ZZZ takes offsets
     * without a colon. A value with minutes and a "+02:00" offset matches the first pattern. The
     * same value with seconds and "+0200" fails the first two patterns and matches the third.
     */
    private static final String[] datePatterns = {
            "yyyy-MM-dd'T'HH:mmXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ssZZZ",
            "yyyy-MM-dd'T'HH:mmZZZ"};

    /**
     * Builds a fresh SimpleDateFormat for each attempt and returns the first successful parse. Any
     * exception just moves on to the next pattern, and null means no pattern matched.
     */
    private Date parseDate(String date) {

        for (String pattern : datePatterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
            } catch (Exception ignore) {
                // try the next pattern
            }
        }

        return null;
    }

    /**
     * Adds validated and setups mapping to calendar.
     *
     * @param jsKey javascript key for receiving javascript value
     * @return instance of builder for further use
     */
    public CalendarEventBuilder addValidDate(String jsKey) {
        boolean isValid = false;

        // Only the begin-time and end-time extras take a parsed date, so every other key is
        // refused before any lookup.
        if (jsKey.equals("start") || jsKey.equals("end")) {
            isValid = true;
        }

        if (!isValid) {
            throw new IllegalArgumentException("Method addValidDate can only be used with 'start','end' key'. '" + jsKey + "' was used.");
        }

        // A missing, null or empty value adds nothing. A non-empty value that fits no pattern
        // throws instead of being skipped. getTime() stores epoch milliseconds as a Long, so
        // addToIntent writes a long extra.
        if (jsParams.containsKey(jsKey) && jsParams.get(jsKey) != null && jsParams.get(jsKey).length() > 0) {
            Date date = parseDate(jsParams.get(jsKey));
            if (date == null) {
                throw new IllegalArgumentException("Invalid date format. Possible patterns: " + describePatterns());
            }
            calendarParams.put(keyMapping.get(jsKey), date.getTime());
        }

        return this;
    }

    /**
     * Adds validated and setups mapping to calendar.
     *
     * @param jsKey javascript key for receiving javascript value
     * @return instance of builder for further use
     */
    public CalendarEventBuilder addValidStatus(String jsKey) {
        if (!jsKey.equals("status")) { // status key
            throw new IllegalArgumentException("Method addValidStatus() can only be used with 'status' key. '" + jsKey + "' was used.");
        }

        if (!keyMapping.containsKey(jsKey)) {
            throw new IllegalArgumentException("No such calendar event: " + jsKey);
        }

        // Matching ignores case through toLowerCase. Both "pending" and "tentative" map to
        // STATUS_TENTATIVE. An empty or unrecognised value adds no STATUS entry and throws
        // nothing.
        if (jsParams.containsKey(jsKey) && jsParams.get(jsKey) != null) {
            if (jsParams.get(jsKey).toLowerCase().equals("pending")) {
                calendarParams.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_TENTATIVE);
            } else if (jsParams.get(jsKey).toLowerCase().equals("tentative")) {
                calendarParams.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_TENTATIVE);
            } else if (jsParams.get(jsKey).toLowerCase().equals("confirmed")) {
                calendarParams.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
            } else if (jsParams.get(jsKey).toLowerCase().equals("cancelled")) {
                calendarParams.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CANCELED);
            }
        }

        return this;

    }

    /**
     * Adds validated and setups mapping to calendar.
     *
     * @param jsKey javascript key for receiving javascript value
     * @return instance of builder for further use
     */
    public CalendarEventBuilder addValidTransparency(String jsKey) {
        if (!jsKey.equals("transparency")) { // transparency key
            throw new IllegalArgumentException("Method addValidTransparency() can only be used with 'transparency' key.  '" + jsKey + "' was used.");
        }

        if (!keyMapping.containsKey(jsKey)) {
            throw new IllegalArgumentException("No such calendar event: " + jsKey);
        }

        // "transparent" becomes AVAILABILITY_FREE and "opaque" becomes AVAILABILITY_BUSY, compared
        // without regard to case. Any other value leaves AVAILABILITY unset.
        if (jsParams.containsKey(jsKey) && jsParams.get(jsKey) != null) {
            if (jsParams.get(jsKey).toLowerCase().equals("transparent")) {
                calendarParams.put(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_FREE);
            } else if (jsParams.get(jsKey).toLowerCase().equals("opaque")) {
                calendarParams.put(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);
            }
        }

        return this;

    }

    /**
     * Checks only that the key is present in jsParams. A present key with a null or empty value
     * passes, and nothing is added to calendarParams.
     */
    public CalendarEventBuilder requireParameter(String key) {
        if (!keyMapping.containsKey(key)) {
            throw new IllegalArgumentException("No such calendar event: " + key);
        }
        if (!jsParams.containsKey(key)) {
            throw new IllegalArgumentException("Parameter '" + key + "' is mandatory to be provided!");
        }
        return this;

    }

    @Override
    public String toString() {
        // Dumps all three maps, which helps when logging a builder that failed validation.
        return "CalendarEventBuilder{" + "mCalendarParams=" + calendarParams + ", mJsParams=" + jsParams + ", mCalJsPair=" + keyMapping + '}';
    }

    /**
     * Adds validated and setups mapping to calendar.
     *
     * @param jsKey javascript key for receiving javascript value
     * @return instance of builder for further use
     */
    public CalendarEventBuilder addValue(String jsKey) {
        // Copies the raw string unchanged under the mapped calendar name, for example "location"
        // to EVENT_LOCATION. Missing, null or empty values are skipped.
        if (!keyMapping.containsKey(jsKey)) {
            throw new IllegalArgumentException("No such calendar event: " + jsKey);
        }

        if (jsParams.containsKey(jsKey) && jsParams.get(jsKey) != null && jsParams.get(jsKey).length() > 0) {
            calendarParams.put(keyMapping.get(jsKey), jsParams.get(jsKey));
        }
        return this;
    }

    /**
     * Method adds recurrence
     *
     * @return builder instance
     */
    public CalendarEventBuilder addRecurrence() {
        // Does nothing without a frequency. Otherwise builds an RRULE from semicolon-terminated
        // parts. For example, frequency "monthly" with interval "3" gives
        // "FREQ=MONTHLY;INTERVAL=3;" before any BY parts or UNTIL are added.
        if (jsParams.get("frequency") != null) {
            Frequency frequency = Frequency.fromValue(jsParams.get("frequency"));
            // An unrecognised frequency returns before any RRULE entry is stored, so the other
            // recurrence keys are ignored as well.
            if (frequency == Frequency.UNDEFINED) {
                return this;
            }
            StringBuilder recurrenceString = new StringBuilder();
            recurrenceString.append("FREQ=" + frequency.getValue().toUpperCase() + ";");

            // A non-numeric, missing or non-positive interval is logged and left out, and the rule
            // is still built. With "0", parseInt sets interval to 0 before the deliberate throw,
            // so the interval > 0 check below skips it.
            if (jsParams.containsKey("interval")) {
                int interval = -1;
                try {
                    interval = Integer.parseInt(jsParams.get("interval"));
                    if (interval <= 0) {
                        throw new NumberFormatException("Interval number cannot be lower than 1");
                    }
                } catch (NumberFormatException ex) {
                    AdLog.logDebug("Error parsing interval for reccurence setting. " + ex.getMessage());
                }

                if (interval > 0) {
                    recurrenceString.append("INTERVAL=" + interval + ";");
                }
            }

            // Which BY parts are read depends on the frequency. WEEKLY reads daysInWeek, MONTHLY
            // reads daysInMonth and weeksInMonth, YEARLY reads daysInYear and monthsInYear, and
            // DAILY reads none. If a parser throws IllegalArgumentException (including
            // NumberFormatException), the remaining parts in this block are abandoned, but parts
            // already appended stay in the rule.
            try { // parsing additional recurrence attributes. if there is error, an exception will be thrown ->
                // ignoring
                if (frequency == Frequency.WEEKLY && jsParams.containsKey("daysInWeek")) {
                    recurrenceString.append("BYDAY=" + WeekdayParser.getInstance().parse(jsParams.get("daysInWeek")) + ";");
                } else if (frequency == Frequency.MONTHLY) {
                    if (jsParams.containsKey("daysInMonth")) {
                        recurrenceString.append("BYMONTHDAY=" + MonthDayParser.getInstance().parse(jsParams.get("daysInMonth")) + ";");
                    }
                    if (jsParams.containsKey("weeksInMonth")) {
                        AdLog.logDebug("weeksInMonth is supported by providing it from year start to end.");
                        recurrenceString.append("BYWEEKNO=" + WeekParser.getInstance().parse(jsParams.get("weeksInMonth")) + ";");
                    }
                } else if (frequency == Frequency.YEARLY) {
                    if (jsParams.containsKey("daysInYear")) {
                        recurrenceString.append("BYYEARDAY=" + YearDayParser.getInstance().parse(jsParams.get("daysInYear")) + ";");
                    }
                    if (jsParams.containsKey("monthsInYear")) {
                        recurrenceString.append("BYMONTH=" + MonthParser.getInstance().parse(jsParams.get("monthsInYear")) + ";");
                    }
                }
            } catch (IllegalArgumentException e) {
                AdLog.logDebug("Ignoring additional parameter adding. " + e.getMessage());
            }

            // The expiry date uses the same patterns as the start and end dates. It is formatted
            // as local time with no zone suffix. A bad value is logged and UNTIL is omitted.
            if (jsParams.containsKey("expires") && jsParams.get("expires") != null && jsParams.get("expires").length() > 0) {
                try {
                    Date date = parseDate(jsParams.get("expires"));
                    if (date == null) {
                        // Thrown only to reach the catch below, which turns the failure into a log
                        // line.
                        throw new IllegalArgumentException("Invalid date format. Possible patterns: " + describePatterns());
                    }
                    recurrenceString.append("UNTIL=" + new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.getDefault()).format(date) + ";");
                } catch (IllegalArgumentException e) {
                    AdLog.logDebug("Ignoring expire parameter. " + e.getMessage());
                }
            }
            // The stored rule keeps its trailing semicolon.
            calendarParams.put(CalendarContract.Events.RRULE, recurrenceString.toString());
        }

        return this;
    }

    /**
     * Joins the patterns with commas and ends with a period, for use in the date error messages.
     */
    private String describePatterns() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < datePatterns.length; i++) {
            sb.append(datePatterns[i]);
            if (i < datePatterns.length - 1) {
                sb.append(",");
            }
        }

        return sb.append(".").toString();
    }

    /**
     * Method builds final intent from given data.
     *
     * @param intent intent to be added
     * @return built intent
     */
    public Intent addToIntent(Intent intent) {
        // Copies every collected entry onto the given Intent and returns that same instance. It
        // does not set an action or data. The runtime type check keeps dates as long extras and
        // status or availability as int extras. Every other value is written as a String.
        for (String key : calendarParams.keySet()) {
            Object value = calendarParams.get(key);

            if (value instanceof Long) {
                intent.putExtra(key, ((Long) value).longValue());
            } else if (value instanceof Integer) {
                intent.putExtra(key, ((Integer) value).intValue());
            } else {
                intent.putExtra(key, (String) value);
            }
        }

        return intent;
    }

    /**
     * Enumeration representing possible recurrence frequencies.
     */
    public enum Frequency {
        /**
         * UNDEFINED signals an unknown frequency, and addRecurrence stops when it sees it.
         */
        UNDEFINED(""), DAILY("daily"), WEEKLY("weekly"), MONTHLY("monthly"), YEARLY("yearly");

        private String mValue;

        Frequency(String value) {
            mValue = value;
        }

        public String getValue() {
            return mValue;
        }

        /**
         * Requires an exact, case-sensitive match, so "Weekly" yields UNDEFINED. The value must
         * not be null; addRecurrence checks that before calling.
         */
        public static Frequency fromValue(String value) {
            if (value.equals(Frequency.DAILY.getValue())) {
                return DAILY;
            } else if (value.equals(Frequency.WEEKLY.getValue())) {
                return WEEKLY;
            } else if (value.equals(Frequency.MONTHLY.getValue())) {
                return MONTHLY;
            } else if (value.equals(Frequency.YEARLY.getValue())) {
                return YEARLY;
            } else {
                return UNDEFINED;
            }
        }
    }
}
