/*
 * Checks how CalendarEventBuilder turns string parameters into calendar Intent extras. build runs
 * every validator in one chain on a map made from alternating keys and values, so each test states
 * only the parameters it cares about.
 */
package app.bridge.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.CalendarContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class CalendarEventBuilderTest {

    static Intent build(String... keyValues) {
        HashMap<String, String> params = new HashMap<>();
        // Keys sit at even positions and values at odd ones; an odd count would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return CalendarEventBuilder.create(params).addValidDate("start").addValidTransparency("transparency")
                .addValidStatus("status").addRecurrence().addToIntent(new Intent());
    }

    @Test
    public void statusTransparencyAndRecurrenceRules() {
        // pending maps to tentative and opaque to busy, and an interval of 0 is left out of the
        // rule.
        Intent intent = build("start", "2030-05-01T10:00:00+0200", "status", "pending", "transparency", "opaque",
                "frequency", "weekly", "interval", "0", "daysInWeek", "1,3,9");
        assertEquals(CalendarContract.Events.STATUS_TENTATIVE, intent.getIntExtra(CalendarContract.Events.STATUS, -1));
        assertEquals(CalendarContract.Events.AVAILABILITY_BUSY, intent.getIntExtra(CalendarContract.Events.AVAILABILITY, -1));
        String rule = intent.getStringExtra(CalendarContract.Events.RRULE);
        assertTrue(rule, rule.startsWith("FREQ=WEEKLY;BYDAY="));
        assertFalse(rule, rule.contains("INTERVAL"));

        // Out-of-range entries are dropped: day 366 and month 13 vanish, leaving BYYEARDAY=1 and
        // BYMONTH=12; a frequency spelled "Daily" gives no rule at all.
        rule = build("frequency", "yearly", "daysInYear", "366,1", "monthsInYear", "12,13").getStringExtra(CalendarContract.Events.RRULE);
        assertEquals("FREQ=YEARLY;BYYEARDAY=1;BYMONTH=12;", rule);
        assertFalse(build("frequency", "Daily").hasExtra(CalendarContract.Events.RRULE));
    }

    @Test(expected = IllegalArgumentException.class)
    public void badStartDateThrows() {
        // A start not in the form used above is refused with IllegalArgumentException.
        build("start", "1 May 2030");
    }
}
