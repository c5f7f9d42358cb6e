/*
 * Configures the base controls factory with the given player type and a new PlayerIcons instance,
 * and returns the default media overlay as its layout id.
 */
package app.ads.core.controls;

import app.resources.LayoutResources;
import com.ixridor.sdk.network.entities.PlayerType;
import player.icons.ControlsFactory;
import player.icons.PlayerIcons;

/**
 * The full control set: play, time, seek bar, length, audio, fullscreen and skip.
 */
public class DefaultControlsFactory extends ControlsFactory {

    public DefaultControlsFactory(PlayerType playerType) {
        super(playerType, new PlayerIcons());
    }

    @Override
    public int getLayoutId() {
        return LayoutResources.default_video_media_overlay;
    }
}
