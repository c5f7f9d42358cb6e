/*
 * Fills itself at construction with the video MIME types that VideoCodecFilter checks against.
 * Entries without an API level are stored without one. Besides the MediaFormat constants, it lists
 * the plain video/mp4 and video/webm types.
 */
package com.ixridor.sdk.controllers;

import android.media.MediaFormat;
import android.os.Build;

import java.util.ArrayList;

/**
 * Known video MIME types, some paired with an API level.
 */
class VideoCodecList extends ArrayList<VideoCodecFilter.Codec> {
    final VideoCodecFilter owner;

    VideoCodecList(VideoCodecFilter owner) {
        this.owner = owner;

        // owner.new is needed because Codec is an inner class of VideoCodecFilter, so each entry
        // is tied to that filter instance.
        add(owner.new Codec(Build.VERSION_CODES.GINGERBREAD_MR1, MediaFormat.MIMETYPE_VIDEO_VP8));
        add(owner.new Codec(Build.VERSION_CODES.KITKAT, MediaFormat.MIMETYPE_VIDEO_VP9));
        add(owner.new Codec(MediaFormat.MIMETYPE_VIDEO_AVC));
        // Support for HEVC is available since API 21
        add(owner.new Codec(Build.VERSION_CODES.LOLLIPOP, MediaFormat.MIMETYPE_VIDEO_HEVC));
        add(owner.new Codec(MediaFormat.MIMETYPE_VIDEO_MPEG4));
        add(owner.new Codec(MediaFormat.MIMETYPE_VIDEO_H263));
        add(owner.new Codec(MediaFormat.MIMETYPE_VIDEO_MPEG2));
        add(owner.new Codec(MediaFormat.MIMETYPE_VIDEO_RAW));
        add(owner.new Codec("video/mp4"));
        add(owner.new Codec(Build.VERSION_CODES.ICE_CREAM_SANDWICH, "video/webm"));
    }
}
