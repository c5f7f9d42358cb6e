/*
 * Resets the owning AdSession on every request error and, while a params provider is set, passes
 * the error to handleResult with no ad type.
 */
package net.valsarex;

import app.net.request.ApiRequest;
import app.net.request.ErrorListener;
import app.net.request.ResponseError;

class SessionErrorListener implements ErrorListener {

    final AdSession owner;

    SessionErrorListener(AdSession session) {
        owner = session;
    }

    @Override
    public void onError(ApiRequest request, ResponseError error) {
        owner.reset();
        if (owner.paramsProvider == null) {
            return;
        }

        owner.handleResult(error, null);
    }
}
