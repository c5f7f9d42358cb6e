/*
 * Runnable for a PositionTracker. Once the target's view has a parent, it records that parent as
 * pending, collects scroll parents starting from it, and runs a first position check. With no
 * target, or a view not yet attached, it changes nothing beyond leaving pendingParent null.
 */
package com.ixridor.sdk.controllers;

import android.view.View;

class ParentAttachTask implements Runnable {
    final PositionTracker tracker;

    ParentAttachTask(PositionTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        if (tracker.target == null)
            return;

        tracker.pendingParent = tracker.target.getView().getParent();
        if (tracker.pendingParent != null) {
            tracker.findScrollParents((View) tracker.pendingParent);
            // now that the rectangles are known, the listener hears the first viewability
            tracker.checkPosition();
        }
    }
}
