package com.ixridor.sdk.containers;

/**
 * Post position data runnable.
 */
class PositionRunnable implements Runnable {
    /**
     * Owner.
     */
    final PlayerStateListener owner;
    /**
     * Current position.
     */
    final long position;
    /**
     * Duration.
     */
    final long duration;

    /**
     * Holder.
     * @param owner Owner.
     * @param position Current position.
     * @param duration Duration.
     */
    PositionRunnable(PlayerStateListener owner, long position, long duration) {
        this.owner = owner;
        this.position = position;
        this.duration = duration;
    }

    /**
     * Updating player progress state.
     */
    @Override public void run() {
        // The runnable runs later through post, so the container may be destroyed by then.
        // Position and duration are the values captured when it was posted.
        if (owner.container.isDestroyed()) {
            return;
        }
        owner.container.playerControls.updateProgress(position, duration);
    }
}
