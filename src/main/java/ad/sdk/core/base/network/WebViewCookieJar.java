package ad.sdk.core.base.network;

import android.webkit.CookieManager;

import f.o;
import f.q;
import f.z;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This is a cookie jar which reads and writes cookies from Android's
 * CookieManager, which uses WebKit's WebView to manage cookies.
 * <p>
 * Caution: We do not currently retry if the CookieManager fails to set a cookie.
 */
public class WebViewCookieJar implements q {

    /**
     * Eager singleton; the CookieManager itself is fetched only on first use.
     */
    private static WebViewCookieJar instance = new WebViewCookieJar();
    private CookieManager cookieManager = null;

    private WebViewCookieJar() { }

    public static WebViewCookieJar getInstance() {
        return instance;
    }

    /**
     * A failed getInstance leaves the field null, so the next call tries again; callers treat null
     * as having no cookies.
     */
    private CookieManager getCookieManager() {
        // Access CookieManager#getInstance() lazily (exception-safe)
        if (cookieManager == null) {
            try {
                cookieManager = CookieManager.getInstance();
            } catch (Throwable ignored) {
                // do nothing
            }
        }
        return cookieManager;
    }

    /**
     * Each cookie's toString is stored under the URL string; nothing is written without a
     * CookieManager.
     */
    @Override
    public void a(z url, List<o> cookies) {
        String urlString = url.g();
        CookieManager cookieManager = getCookieManager();
        if(cookieManager != null) {
            for (o cookie : cookies) {
                cookieManager.setCookie(urlString, cookie.toString());
            }
        }
    }

    @Override
    public List<o> a(z url) {
        String urlString = url.g();
        CookieManager cookieManager = getCookieManager();
        String cookieHeader = cookieManager != null
                ? cookieManager.getCookie(urlString)
                : null;
        // A missing manager, no cookies or an empty header all give an empty list.
        if (cookieHeader == null || cookieHeader.isEmpty()) {
            return Collections.emptyList();
        }

        // The header is split on ';' and each piece goes to o.a with the URL on its own; null
        // results are dropped.
        String[] cookieStrings = cookieHeader.split(";");
        List<o> cookies = new ArrayList<>(cookieStrings.length);
        for (String cookieString : cookieStrings) {
            o cookie = o.a(url, cookieString);
            if (cookie != null) {
                cookies.add(cookie);
            }
        }

        return cookies;
    }


}
