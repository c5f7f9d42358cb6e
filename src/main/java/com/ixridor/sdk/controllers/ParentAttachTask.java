package com.ixridor.sdk.controllers;

import android.view.View;

class ParentAttachTask implements Runnable {
    final PositionTracker target;

    ParentAttachTask(PositionTracker target) {
        this.target = target;
    }

    @Override
    public void run() {
        if (target.target == null)
            return;

        target.pendingParent = target.target.getView().getParent();
        if (target.pendingParent != null) {
            target.findScrollParents((View) target.pendingParent);
            // now that the rectangles are known, the listener hears the first viewability
            target.checkPosition();
        }
    }
}
