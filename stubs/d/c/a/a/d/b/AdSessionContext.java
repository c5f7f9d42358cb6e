// Stand-in for the Open Measurement SDK's ad session context, not the real SDK.
package d.c.a.a.d.b;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdSessionContext {
    public final Partner partner;
    /** The web view of an HTML session, null for a native one. */
    public final WebView webView;
    /** The measurement script of a native session. */
    public final String omidJs;
    public final List<VerificationScriptResource> scripts;
    public final String contentUrl;
    public final String customReferenceData;

    private AdSessionContext(Partner partner, WebView webView, String omidJs, List<VerificationScriptResource> scripts, String contentUrl, String customReferenceData) {
        if (partner == null) {
            throw new IllegalArgumentException("Partner is null");
        }
        this.partner = partner;
        this.webView = webView;
        this.omidJs = omidJs;
        this.scripts = Collections.unmodifiableList(new ArrayList<>(scripts));
        this.contentUrl = contentUrl;
        this.customReferenceData = customReferenceData;
    }

    /** Context of an HTML session, whose scripts are in the page. */
    public static AdSessionContext createHtmlAdSessionContext(Partner partner, WebView webView, String contentUrl, String customReferenceData) {
        // No 256-character limit on customReferenceData here, unlike the library.
        if (webView == null) {
            throw new IllegalArgumentException("WebView is null");
        }
        return new AdSessionContext(partner, webView, null, new ArrayList<VerificationScriptResource>(), contentUrl, customReferenceData);
    }

    /** Context of a native session, run by the SDK with the verification scripts. */
    public static AdSessionContext createNativeAdSessionContext(Partner partner, String omidJs, List<VerificationScriptResource> scripts, String contentUrl, String customReferenceData) {
        // The script content omidJs goes unchecked, where the library rejects null.
        if (scripts == null) {
            throw new IllegalArgumentException("VerificationScriptResources is null");
        }
        return new AdSessionContext(partner, null, omidJs, scripts, contentUrl, customReferenceData);
    }
}
