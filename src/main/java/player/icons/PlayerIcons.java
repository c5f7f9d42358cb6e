/*
 * Supplies the player's control icons as fixed drawable resource ids from the circle set in
 * DrawableResources. Each getter returns the same constant on every call, and the class keeps no
 * state. Another icon set can be used by providing a different IconProvider implementation.
 */
package player.icons;

import app.resources.DrawableResources;

public class PlayerIcons implements IconProvider {
    @Override
    public int getPauseIcon() {
        return DrawableResources.min_pause_circle;
    }

    @Override
    public int getAudioOffIcon() {
        return DrawableResources.min_audio_off_circle;
    }

    @Override
    public int getAudioOnIcon() {
        return DrawableResources.min_audio_on_circle;
    }

    @Override
    public int getFullscreenOnIcon() {
        return DrawableResources.min_fullscreen_on_circle;
    }

    @Override
    public int getFullscreenOffIcon() {
        return DrawableResources.min_fullscreen_off_circle;
    }

    @Override
    public int getPlayIcon() {
        return DrawableResources.min_play_circle;
    }

    @Override
    public int getRepeatIcon() {
        return DrawableResources.min_repeat_circle;
    }

}
