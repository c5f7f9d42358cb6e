/*
 * ControlsFactory reads these ids to set the play, audio and fullscreen button images.
 */
package player.icons;

/**
 * Drawable ids of the images the video controls switch between.
 */
public interface IconProvider {
    int getPauseIcon();

    int getAudioOffIcon();

    int getAudioOnIcon();

    int getFullscreenOnIcon();

    int getFullscreenOffIcon();

    int getPlayIcon();

    int getRepeatIcon();
}
