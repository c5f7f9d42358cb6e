/*
 * Passes a new width and height to the session's video events. Sessions without video events are
 * skipped, and an IllegalStateException is printed, not rethrown.
 */
package ads.omsdk.bridge;

class GeometryChangeRunnable implements Runnable {
    final OmidBridgeImpl.OmidAdSession session;
    /**
     * Stored as given and forwarded unchanged, with no scaling or range check here.
     */
    final float width, height;

    GeometryChangeRunnable(final OmidBridgeImpl.OmidAdSession session,
                           final float width, final float height) {
        this.session = session;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        try {
            if (this.session.videoEvents != null) {
                this.session.videoEvents.geometryChange(this.width, this.height);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
