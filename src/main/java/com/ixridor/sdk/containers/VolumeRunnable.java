/*
 * Runnable that carries a volume state to the player controls of a PlayerStateListener's
 * container. The state is fixed when the runnable is built, so runs posted one after another apply
 * in turn and the last one decides what the controls show.
 */
package com.ixridor.sdk.containers;

/**
 * Update volume runnable.
 */
class VolumeRunnable implements Runnable {
    /**
     * Owner.
     */
    final PlayerStateListener owner;
    /**
     * Volume state.
     */
    final boolean volumeOn;

    /**
     * Holder.
     * @param owner Owner.
     * @param volumeOn Target state.
     */
    VolumeRunnable(PlayerStateListener owner, boolean volumeOn) {
        this.owner = owner;
        // The state is captured here and not read again, so changes made after construction do not
        // affect this runnable.
        this.volumeOn = volumeOn;
    }

    /**
     * Update the volume state of the player controls.
     */
    @Override public void run() {
        // Runs through post, so the controls are updated on the view's thread. The volume flag is the
        // value captured when it was posted.
        owner.container.playerControls.setVolumeOn(volumeOn);
    }
}
