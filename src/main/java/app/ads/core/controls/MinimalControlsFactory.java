/*
 * Configures the base controls factory with the given player type and a new PlayerIcons instance,
 * and returns the minimal media overlay as its layout id.
 */
package app.ads.core.controls;

import app.resources.LayoutResources;
import com.ixridor.sdk.network.entities.PlayerType;
import player.icons.ControlsFactory;
import player.icons.PlayerIcons;

/**
 * The small control set for the minimal player skin: play, audio and fullscreen.
 */
public class MinimalControlsFactory extends ControlsFactory {

    public MinimalControlsFactory(PlayerType playerType) {
        super(playerType, new PlayerIcons());
    }

    @Override
    public int getLayoutId() {
        return LayoutResources.min_video_media_overlay;
    }
}
