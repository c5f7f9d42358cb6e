/*
 * Sends the loaded event, with VAST properties for a standalone video, to the session's ad events.
 * Success is logged, and any IllegalArgumentException or IllegalStateException is logged instead
 * of rethrown.
 */
package ads.omsdk.bridge;

import ad.log.Logger;

class VideoLoadedRunnable implements Runnable {
    final OmidBridgeImpl.OmidAdSession session;
    final float duration;
    /**
     * Passed into both forms of the properties, with or without a duration.
     */
    final boolean skippable;

    VideoLoadedRunnable(final OmidBridgeImpl.OmidAdSession session, final float duration, final boolean skippable) {
        this.session = session;
        this.duration = duration;
        this.skippable = skippable;
    }

    @Override
    public void run() {
        try {
            // Sessions without ad events get no loaded event, and nothing is logged for them.
            if (this.session.adEvents != null) {
                d.c.a.a.d.b.a.VastProperties videoProperties;
                // the duration is only passed on when it is not negative
                if (duration >= 0) {
                    // A duration of 0 still takes this branch and is sent. Any negative value,
                    // such as -1, takes the form without a duration below.
                    videoProperties = d.c.a.a.d.b.a.VastProperties.createVastProperties(duration, skippable, d.c.a.a.d.b.a.Position.STANDALONE);
                }
                else {
                    videoProperties = d.c.a.a.d.b.a.VastProperties.createVastProperties(skippable, d.c.a.a.d.b.a.Position.STANDALONE);
                }
                this.session.adEvents.loaded(videoProperties);
                Logger.getInstance().debugWithTag(OmidBridgeImpl.TAG, "trigger onVideoAdLoaded for Open Measurement SDK");
            }
        } catch (IllegalArgumentException e) {
            Logger.getInstance().debugWithTag(OmidBridgeImpl.TAG, "Can not notify Open Measurement SDK of video ad loaded event: " + e.getMessage());
        } catch (IllegalStateException e) {
            Logger.getInstance().debugWithTag(OmidBridgeImpl.TAG, "Can not notify Open Measurement SDK of video ad loaded event: " + e.getMessage());
        }
    }
}
