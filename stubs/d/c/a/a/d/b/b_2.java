// Stand-in for the Open Measurement SDK's ad session, not the real SDK: it records every session
// and the events it receives so that a run can show them.
package d.c.a.a.d.b;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class b_2 {
    /** Every session created, oldest first. */
    public static final List<b_2> sessions = Collections.synchronizedList(new ArrayList<b_2>());

    public final c_2 configuration;
    public final d_2 context;
    public View adView;
    public boolean started;
    public boolean finished;
    public final List<String> obstructions = Collections.synchronizedList(new ArrayList<String>());
    /** Events in the order received. */
    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    private b_2(c_2 configuration, d_2 context) {
        this.configuration = configuration;
        this.context = context;
    }

    public static b_2 a(c_2 configuration, d_2 context) {
        if (!d.c.a.a.d.a_2.a()) {
            throw new IllegalStateException("Method called before OM SDK activation");
        }
        if (configuration == null || context == null) {
            throw new IllegalArgumentException("AdSessionConfiguration and AdSessionContext are required");
        }
        b_2 session = new b_2(configuration, context);
        sessions.add(session);
        return session;
    }

    /** Registers the ad view. */
    public void a(View view) {
        if (finished) {
            return;
        }
        adView = view;
    }

    /** Starts the session. */
    public void b() {
        if (!finished) {
            started = true;
        }
    }

    /** Finishes the session. */
    public void a() {
        finished = true;
        adView = null;
    }

    /** Adds a friendly obstruction. */
    public void a(View view, g_2 purpose, String reason) {
        if (view == null) {
            throw new IllegalArgumentException("FriendlyObstruction is null");
        }
        if (finished) {
            throw new IllegalStateException("AdSession is finished");
        }
        obstructions.add(purpose + (reason != null ? " " + reason : ""));
    }

    /** Records an event sent through the session's ad or media events. */
    public void record(String event) {
        if (!started) {
            throw new IllegalStateException("AdSession is not started");
        }
        if (finished) {
            throw new IllegalStateException("AdSession is finished");
        }
        events.add(event);
    }
}
