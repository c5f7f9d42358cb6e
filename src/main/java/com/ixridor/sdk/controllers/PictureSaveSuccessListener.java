/*
 * Answers a picture save request by asking the MediaScanner singleton to scan the saved file. It
 * reaches a context through the PictureSaveClickListener's controller.
 */
package com.ixridor.sdk.controllers;

import app.net.request.ApiRequest;
import app.net.request.Response;
import app.net.request.ResponseCallback;
import ad.view.MediaScanner;

import com.ixridor.sdk.network.entities.PictureSaveResponse;

/**
 * Passes a saved picture to the media scanner once the save request answers.
 */
class PictureSaveSuccessListener implements ResponseCallback<PictureSaveResponse> {
    /**
     * The click listener that made the request; only its controller's context is used here.
     */
    final PictureSaveClickListener host;

    //------------------------------------------------------------------------------------------------------------------

    PictureSaveSuccessListener(PictureSaveClickListener listener) {
        host = listener;
    }

    //------------------------------------------------------------------------------------------------------------------

    @Override
    public void onResponse(ApiRequest request, Response<PictureSaveResponse> response) {
        // The response must carry data with a file path. The application context is used so the
        // scan does not hold the host's context.
        MediaScanner.getInstance().scanFile(host.controller.context.getApplicationContext(), response.getData().getFilePath());
    }
}
