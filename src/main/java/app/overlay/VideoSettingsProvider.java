/*
 * Gives PlacementController the overlay's VideoSettings on each request, reading the field at call
 * time so a replaced settings object is seen.
 */
package app.overlay;

import com.ixridor.sdk.controllers.BannerController;
import com.ixridor.sdk.controllers.VideoSettings;

class VideoSettingsProvider implements BannerController.VideoSettingsProvider {

    final AdOverlay overlay;

    VideoSettingsProvider(AdOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public VideoSettings getSettings() {
        return overlay.videoSettings;
    }

}
