package ads.omsdk.bridge;

class GeometryChangeRunnable implements Runnable {
    final OmidBridgeImpl.OmidAdSession session;
    final float y, x;

    GeometryChangeRunnable(final OmidBridgeImpl.OmidAdSession session,
                           final float y, final float x) {
        this.session = session;
        this.y = y;
        this.x = x;
    }

    @Override
    public void run() {
        try {
            if (this.session.videoEvents != null) {
                // The two values reach the SDK in the order given to geometryChange, and non-video
                // sessions ignore them.
                this.session.videoEvents.geometryChange(this.y, this.x);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
