/*
 * Forwards a new player volume to the session's video events unchanged. Sessions without video
 * events are skipped, and any IllegalStateException is printed instead of rethrown.
 */
package ads.omsdk.bridge;

class VolumeChangeRunnable implements Runnable {
    final OmidBridgeImpl.OmidAdSession session;
    final float volume;

    VolumeChangeRunnable(final OmidBridgeImpl.OmidAdSession session, final float volume) {
        this.session = session;
        this.volume  = volume;
    }

    @Override
    public void run() {
        try {
            if (this.session.videoEvents != null) {
                this.session.videoEvents.volumeChange(this.volume);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
