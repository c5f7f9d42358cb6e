// Stand-in for the Open Measurement SDK's ad session, not the real SDK: it records every session
// and the events it receives so that a run can show them.
package d.c.a.a.d.b;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unlike the library's session, this one keeps every session, its obstructions and its events in
 * public lists that a run can read.
 */
public class AdSession {
    /** Every session created, oldest first. */
    public static final List<AdSession> sessions = Collections.synchronizedList(new ArrayList<AdSession>());

    public final AdSessionConfiguration configuration;
    public final AdSessionContext context;
    public View adView;
    public boolean started;
    public boolean finished;
    public final List<String> obstructions = Collections.synchronizedList(new ArrayList<String>());
    /** Events in the order received. */
    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        if (!d.c.a.a.d.Omid.isActive()) {
            throw new IllegalStateException("Method called before OM SDK activation");
        }
        if (configuration == null || context == null) {
            throw new IllegalArgumentException("AdSessionConfiguration and AdSessionContext are required");
        }
        AdSession session = new AdSession(configuration, context);
        sessions.add(session);
        return session;
    }

    /** Registers the ad view. */
    public void registerAdView(View view) {
        if (finished) {
            return;
        }
        adView = view;
    }

    /** Starts the session. */
    public void start() {
        if (!finished) {
            started = true;
        }
    }

    /** Finishes the session. */
    public void finish() {
        finished = true;
        adView = null;
    }

    /** Adds a friendly obstruction. */
    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String reason) {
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
