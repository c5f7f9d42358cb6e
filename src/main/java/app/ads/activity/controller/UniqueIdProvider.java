/*
 * Lets the position receiver read the controller's unique id on demand, rather than a copy taken
 * at registration.
 */
package app.ads.activity.controller;

import app.broadcast.BackgroundPositionReceiver;

class UniqueIdProvider implements BackgroundPositionReceiver.BackgroundListener {
    final BaseAdController controller;

    UniqueIdProvider(BaseAdController controller) {
        this.controller = controller;
    }

    @Override
    public String getViewId() {
        return controller.uniqueId;
    }
}
