/*
 * Converts a raw response body into an AdTypeResponse wrapping an AdResponse, or signals a server
 * error. The body is encoded as UTF-8 bytes and read back through a JsonReader. Only the first
 * member of the top-level object decides the outcome.
 */
package com.ixridor.sdk.network.entities;

import android.util.JsonReader;

import app.net.errors.RequestFailedException;
import app.net.request.AdTypeResponse;
import app.net.request.ResponseParser;
import app.net.request.Response;
import app.network.util.AdLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

final class AdResponseParser implements ResponseParser<AdResponse> {
    @Override
    public Response parse(String rawResponse, Class<AdResponse> cls) throws RequestFailedException, IOException {
        AdTypeResponse<AdResponse> result = null;

        // A null rawResponse fails here, before the try, so that exception propagates instead of
        // being logged.
        ByteArrayInputStream in =
                new ByteArrayInputStream(rawResponse.getBytes("UTF-8"));
        JsonReader reader = new JsonReader(new InputStreamReader(in, "UTF-8"));
        try {
            reader.beginObject();
            // An empty object, or a first key other than the two below, leaves result null.
            if (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("adServing")) {
                    result = new AdTypeResponse<>(AdResponse.parse(reader));
                } else if (name.equals("error_message")) {
                    throw new RequestFailedException(reader.nextString());
                }
            }

            reader.endObject();
        } catch (RequestFailedException rfe) {
            throw new RequestFailedException(rfe.getMessage());
        } catch (Exception e) {
            // Any other failure, including malformed JSON, is logged, and parse then returns
            // whatever result already holds.
            AdLog.logError(e.getMessage());
        } finally {
            reader.close();
        }

        return result;
    }
}
