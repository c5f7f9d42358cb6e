package net.rentarex;

import com.ixridor.sdk.network.entities.f_2;

import app.ad.request.ContractRequest;
import app.net.request.FailedResponse;
import app.net.request.ResponseError;
import app.xmlrules.binding.XmlParser;

import android.text.TextUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class XmlAdRequest extends ContractRequest {

    public XmlAdRequest(String url) {
        super(url);
    }

    @Override
    protected FailedResponse parseVast(String content, int statusCode) {

        // Every outcome is tagged f_2.VIDEO so AdSession.handleResult can apply its video retry.
        if (TextUtils.isEmpty(content)) {
            // Empty or null content gives an error without parsing.
            return buildError(ResponseError.ErrorType.SERVER, statusCode, "Failed to parse response", f_2.VIDEO);
        }

        FailedResponse result = null;

        final XmlParser parser = new XmlParser<>(com.ixridor.sdk.entities.a.f_2.class);

        // A parse failure leaves result empty and falls through to the error response.
        try {
            result = new FailedResponse<>(parser.parse(XmlParser.toStream(content)), f_2.VIDEO);
        } catch (IOException ignore) {
        } catch (XmlPullParserException ignore) {
        }

        // Parse failures end here too; the message embeds the whole raw response body.
        if (result == null) {
            result = buildError(ResponseError.ErrorType.SERVER, statusCode,
                    "Failed to parse response (" + content + ")", f_2.VIDEO);
        }

        return result;
    }

}
