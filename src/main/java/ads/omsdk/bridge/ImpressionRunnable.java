/*
 * Tells the session's ad events that an impression occurred and logs it. Sessions without ad
 * events are skipped.
 */
package ads.omsdk.bridge;

import ad.log.Logger;

class ImpressionRunnable implements Runnable {
    final OmidBridgeImpl.OmidAdSession session;

    ImpressionRunnable(final OmidBridgeImpl.OmidAdSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        try {
            if (this.session.adEvents != null) {
                session.adEvents.impressionOccurred();
                Logger.getInstance().debugWithTag(OmidBridgeImpl.TAG,"trigger impression for Open Measurement SDK");
            }
        } catch (IllegalArgumentException e) {
            // Both IllegalArgumentException and IllegalStateException end up as the same debug
            // message, so the caller never sees a failure.
            Logger.getInstance().debugWithTag(OmidBridgeImpl.TAG,"Can not notify Open Measurement SDK of impression: " + e.getMessage());
        } catch (IllegalStateException e) {
            Logger.getInstance().debugWithTag(OmidBridgeImpl.TAG,"Can not notify Open Measurement SDK of impression: " + e.getMessage());
        }
    }
}
