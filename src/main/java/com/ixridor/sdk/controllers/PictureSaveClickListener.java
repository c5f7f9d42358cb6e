/*
 * Handles the OK button of the save-picture dialog by starting a GET download of the url into the
 * external storage's Pictures folder. Success and error listeners chain back to this object and
 * reach the controller's web view host through it. Exceptions thrown while the request is built or
 * started are logged. When a web view host exists, they are also sent to the web view as a
 * STORE_PICTURE error event.
 */
package com.ixridor.sdk.controllers;

import android.content.DialogInterface;
import android.os.Environment;

import net.rentarex.FileDownloadRequest;
import app.bridge.command.CommandFactory;
import app.net.request.Request;
import app.network.util.AdLog;

/**
 * Downloads the picture into the external Pictures folder once the dialog is confirmed.
 */
class PictureSaveClickListener implements DialogInterface.OnClickListener {

    final MraidController controller;
    final String url;

    PictureSaveClickListener(MraidController controller, String url) {
        this.controller = controller;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // The path is built by joining strings, so a storage root of /sdcard gives
            // /sdcard/Pictures.
            String storePath = Environment.getExternalStorageDirectory() + "/Pictures";
            FileDownloadRequest request = new FileDownloadRequest(Request.HttpMethod.GET, url, storePath);
            request.setSuccessListener(new PictureSaveSuccessListener(this));
            request.setErrorListener(new PictureSaveErrorListener(this));
            request.execute();
        } catch (Exception e) {
            // Only exceptions thrown while the request is built or started land here. Failures
            // reported later go to PictureSaveErrorListener.
            AdLog.logError(e.getMessage());
            if (controller.webViewHost != null)
                controller.webViewHost.getWebView().fireErrorEvent(CommandFactory.CommandType.STORE_PICTURE, "Error saving to file! " + e.getMessage());
        }
    }
}
