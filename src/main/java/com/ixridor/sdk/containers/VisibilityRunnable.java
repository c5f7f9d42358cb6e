package com.ixridor.sdk.containers;

/**
 * Update mute runnable.
 */
class VisibilityRunnable implements Runnable {
    /**
     * Owner.
     */
    final PlayerStateListener owner;
    /**
     * Mute state.
     */
    final boolean muted;

    /**
     * Holder.
     * @param owner Owner.
     * @param muted Target state.
     */
    VisibilityRunnable(PlayerStateListener owner, boolean muted) {
        this.owner = owner;
        this.muted = muted;
    }

    /**
     * Update the mute state of the playback watcher.
     */
    @Override public void run() {
        // Runs through post, so the watcher is updated on the view's thread. The mute flag is the
        // value captured when it was posted.
        owner.container.playbackWatcher.setVolumeOn(muted);
    }
}
