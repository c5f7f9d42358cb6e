package net.rentarex;

import com.ixridor.sdk.entities.vast.VastDocument;
import com.ixridor.sdk.network.entities.AdType;

import app.ad.request.ContractRequest;
import app.net.request.AdTypeResponse;
import app.net.request.ResponseError;
import app.xmlrules.binding.XmlParser;

import android.text.TextUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class XmlAdRequest extends ContractRequest {

    public XmlAdRequest(String path) {
        super(path);
    }

    @Override
    protected AdTypeResponse parseVast(String content, int statusCode) {

        // Every outcome is tagged AdType.VIDEO so AdSession.handleResult can apply its video retry.
        if (TextUtils.isEmpty(content)) {
            // Empty or null content gives an error without parsing.
            return buildError(ResponseError.ErrorType.SERVER, statusCode, "Failed to parse response", AdType.VIDEO);
        }

        AdTypeResponse result = null;

        final XmlParser parser = new XmlParser<>(VastDocument.class);

        // A parse failure, or a root that is not VAST, leaves result empty and falls through to
        // the error response.
        try {
            Object document = parser.parse(XmlParser.toStream(content));
            if (document != null)
                result = new AdTypeResponse<>(document, AdType.VIDEO);
        } catch (IOException ignore) {
        } catch (XmlPullParserException ignore) {
        }

        // Parse failures end here too; the message embeds the whole raw response body.
        if (result == null) {
            result = buildError(ResponseError.ErrorType.SERVER, statusCode,
                    "Failed to parse response (" + content + ")", AdType.VIDEO);
        }

        return result;
    }

}
