/*
 * Turns the text of a VAST answer into a Response. The text goes to an XmlParser bound to
 * VastDocument, and anything but a non-null document ends in the same error response.
 */
package mraid.bridge;

import app.network.util.AdLog;
import app.net.request.ResponseParser;
import app.net.request.Response;
import app.net.request.ResponseError;
import app.xmlrules.binding.XmlParser;

import com.ixridor.sdk.entities.vast.VastDocument;
import com.ixridor.sdk.network.entities.TextEntity;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses the response text as a VAST document. IOException propagates to the caller, while XML
 * errors become an error response.
 */
final class VastResponseParser implements ResponseParser<TextEntity> {
    @Override
    public Response parse(String response, Class<TextEntity> resultClass) throws IOException {
        XmlParser parser = new XmlParser<>(VastDocument.class);
        try {
            VastDocument vastDocument = (VastDocument) parser.parse(XmlParser.toStream(response));
            // A null parse result is reported the same way as an XML parse error.
            if (vastDocument != null) {
                return new Response<>(vastDocument);
            }
        } catch (XmlPullParserException e) {
            // The XML error is logged and swallowed, so control falls through to the error
            // response below.
            AdLog.logErrorWithCaller("Error parsing debug content!");
        }

        // Parse failures are reported as a SERVER error with code -1, and the raw response text is
        // included in the message.
        return new Response<>(
                new ResponseError(ResponseError.ErrorType.SERVER, -1, "Failed to parse response ("
                        + response + ")"));
    }
}
