/*
 * On each timer tick, reports the media player's current position and duration to the owner's
 * listener. Ticks with no player or no listener are skipped.
 */
package com.ixridor.sdk.controllers;

class MediaProgressListener implements ProgressTimer.TickListener {
	final MediaPlayerController owner;

	MediaProgressListener(MediaPlayerController mediaPlayerController) {
		owner = mediaPlayerController;
	}

	@Override
	public void onTick() {
		if (owner.player == null) {
			return;
		}
		if (owner.listener != null) {
			owner.listener.onProgress(owner.player.getCurrentPosition(), owner.player.getDuration());
		}
	}
}
