package app.overlay;

import com.ixridor.sdk.controllers.I;
import com.ixridor.sdk.controllers.VideoSettings;

class VideoSettingsProvider implements I.a_2 {

    final AdOverlay overlay;

    VideoSettingsProvider(AdOverlay overlay) {
        this.overlay = overlay;
    }

    /**
     * Reads the field at call time, so reassigning overlay.videoSettings takes effect on the next
     * call.
     */
    @Override
    public VideoSettings a() {
        return overlay.videoSettings;
    }

}
