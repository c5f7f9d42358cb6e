/*
 * Tells the Open Measurement session that its ad has loaded. Failures from the SDK, either
 * IllegalArgumentException or IllegalStateException, are logged at debug level and never rethrown.
 */
package ads.omsdk.bridge;

import ad.log.Logger;

class AdLoadedRunnable implements Runnable {
    final OmidBridgeImpl.OmidAdSession session;

    AdLoadedRunnable(final OmidBridgeImpl.OmidAdSession session) {
        this.session = session;
    }

    @Override
    public void run() {
        try {
            // Sessions without ad events are skipped silently, so neither the event nor the log
            // line is produced for them.
            if (this.session.adEvents != null) {
                session.adEvents.loaded();
                Logger.getInstance().debugWithTag(OmidBridgeImpl.TAG,"trigger onAdLoaded for Open Measurement SDK");
            }
        } catch (IllegalArgumentException e) {
            Logger.getInstance().debugWithTag(OmidBridgeImpl.TAG, "Can not notify Open Measurement SDK of ad loaded event: " + e.getMessage());
        } catch (IllegalStateException e) {
            Logger.getInstance().debugWithTag(OmidBridgeImpl.TAG,"Can not notify Open Measurement SDK of ad loaded event: " + e.getMessage());
        }
    }
}
