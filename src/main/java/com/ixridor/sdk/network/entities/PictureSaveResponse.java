/*
 * Carries the result of a picture save. Only filePath has a getter, and PictureSaveSuccessListener
 * passes it to the media scanner.
 */
package com.ixridor.sdk.network.entities;

/**
 * A picture saved on the device: where it was written and under which name.
 */
public class PictureSaveResponse {

    private String filePath;
    private String fileName;

    public PictureSaveResponse(String filePath, String fileName) {
        this.filePath = filePath;
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }
}
