/*
 * Holds per-video display options: whether to close on complete or mute on start, when the close
 * button appears, and an optional banner size. It can be copied with clone, serialized, or sent
 * through a Parcel. writeToParcel and VideoSettingsCreator must keep the same field order and
 * encoding.
 */
package com.ixridor.sdk.controllers;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixridor.sdk.network.entities.Dimen;

import java.io.Serializable;

public class VideoSettings implements Cloneable, Serializable, Parcelable {
    /**
     * Parcelable needs this static CREATOR; VideoSettingsCreator does the reading.
     */
    public static final Creator<VideoSettings> CREATOR = new VideoSettingsCreator();
    /**
     * Defaults: close on complete and mute on start are on, the close button is hidden, and there
     * is no banner size.
     */
    boolean closeOnComplete = true;
    boolean muteOnInit = true;
    CloseButtonMode closeButtonMode = CloseButtonMode.HIDE;
    Dimen bannerSize;

    //------------------------------------------------------------------------------------------------------------------

    public VideoSettings() {
    }

    //------------------------------------------------------------------------------------------------------------------

    public void setCloseButtonMode(CloseButtonMode mode) {
        closeButtonMode = mode;
    }

    //------------------------------------------------------------------------------------------------------------------

    public CloseButtonMode getCloseButtonMode() {
        return closeButtonMode;
    }

    //------------------------------------------------------------------------------------------------------------------

    public Dimen getBannerSize() {
        return bannerSize;
    }

    //------------------------------------------------------------------------------------------------------------------

    public void setBannerSize(Dimen dimen) {
        bannerSize = dimen;
    }

    //------------------------------------------------------------------------------------------------------------------

    public void setCloseOnComplete(boolean closeOnComplete) {
        this.closeOnComplete = closeOnComplete;
    }

    //------------------------------------------------------------------------------------------------------------------

    public void setMuteOnInit(boolean muteOnInit) {
        this.muteOnInit = muteOnInit;
    }

    //------------------------------------------------------------------------------------------------------------------

    public boolean isCloseOnComplete() {
        return closeOnComplete;
    }

    //------------------------------------------------------------------------------------------------------------------

    public boolean isMuteOnInit() {
        return muteOnInit;
    }

    //------------------------------------------------------------------------------------------------------------------

    @Override
    public String toString() {
        // In this text the mode is labelled closeButtonShowBehavior.
        return "VideoSettings{" +
            "closeOnComplete=" + closeOnComplete +
            ", muteOnInit=" + muteOnInit +
            ", closeButtonShowBehavior=" + closeButtonMode +
            ", bannerSize=" + bannerSize +
            '}';
    }

    //------------------------------------------------------------------------------------------------------------------

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that createFromParcel reads back: close flag, mute
        // flag, mode code, size-present flag, then the size if there is one. The defaults write 1,
        // 1, 0, 0 and nothing more.
        dest.writeInt(closeOnComplete ? 1 : 0);
        dest.writeInt(muteOnInit ? 1 : 0);
        // closeButtonMode must not be null here, because its code is read.
        dest.writeInt(closeButtonMode.code);
        // The flag tells the reader whether a Dimen follows, so a null size survives the round
        // trip.
        dest.writeInt(bannerSize != null ? 1 : 0);
        if (null != bannerSize) {
            dest.writeParcelable(bannerSize, flags);
        }
    }

    //------------------------------------------------------------------------------------------------------------------

    @Override
    public VideoSettings clone() {
        // Builds a fresh instance and copies each field instead of calling super.clone.
        VideoSettings copy = new VideoSettings();
        copy.closeButtonMode = closeButtonMode;
        copy.closeOnComplete = closeOnComplete;
        copy.muteOnInit = muteOnInit;
        if (bannerSize != null) {
            // A new Dimen is built from the original so the copy does not share the same Dimen
            // instance; a null size stays null by default.
            copy.setBannerSize(new Dimen(bannerSize));
        }
        return copy;
    }

    //------------------------------------------------------------------------------------------------------------------

    public enum CloseButtonMode {
        HIDE(0), AFTER_COMPLETE(1), ALWAYS(2);
        int code;

        //--------------------------------------------------------------------------------------------------------------

        CloseButtonMode(int code) {
            this.code = code;
        }

        //--------------------------------------------------------------------------------------------------------------

        public static CloseButtonMode fromCode(int code) {
            // The inverse of code: any unknown code, such as 7 or -1, falls back to HIDE.
            switch (code) {
                case 0: {
                    return HIDE;
                }
                case 1:
                    return AFTER_COMPLETE;
                case 2:
                    return ALWAYS;
                default:
                    return HIDE;
            }
        }
    }


}
