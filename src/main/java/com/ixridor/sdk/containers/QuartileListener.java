package com.ixridor.sdk.containers;

import com.ixridor.sdk.controllers.ProgressTracker;
import com.ixridor.sdk.controllers.VideoEventTracker;

/**
 * Progress related events.
 * First and third quartile, midpoint are standard, but otherwise the progress event is delivered.
 */
class QuartileListener implements ProgressTracker.ProgressListener {
    /**
     * Owner.
     */
    final VideoInnerContainer container;

    /**
     * Constructor.
     * @param container Owner.
     */
    QuartileListener(VideoInnerContainer container) {
        this.container = container;
    }

    /**
     * New event in progress.  Quartile events reorganised.  Others sent raw.
     * @param event Progress event.
     */
    @Override
    public void onProgress(ProgressTracker.ProgressEvent event) {
        // Only PERCENT events of exactly 25, 50 and 75 become named quartile events. Any other
        // event is forwarded unchanged. If one of those values is skipped, no named event is sent
        // for it.
        if (event.getType() == ProgressTracker.ProgressType.PERCENT) {
            if (event.getValue() == 25) {
                container.eventTracker.track(VideoEventTracker.VideoEvent.FIRST_QUARTILE);
            } else if (event.getValue() == 50) {
                container.eventTracker.track(VideoEventTracker.VideoEvent.MIDPOINT);
            } else if (event.getValue() == 75) {
                container.eventTracker.track(VideoEventTracker.VideoEvent.THIRD_QUARTILE);
            } else {
                container.eventTracker.track(event);
            }
        } else {
            container.eventTracker.track(event);
        }
    }
}
