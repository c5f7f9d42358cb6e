package ad.sdk.core.base.network;

import android.webkit.CookieManager;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This is a cookie jar which reads and writes cookies from Android's
 * CookieManager, which uses WebKit's WebView to manage cookies.
 * <p>
 * Caution: We do not currently retry if the CookieManager fails to set a cookie.
 */
public class WebViewCookieJar implements CookieJar {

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
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        String urlString = url.toString();
        CookieManager cookieManager = getCookieManager();
        if(cookieManager != null) {
            for (Cookie cookie : cookies) {
                cookieManager.setCookie(urlString, cookie.toString());
            }
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        String urlString = url.toString();
        CookieManager cookieManager = getCookieManager();
        String cookieHeader = cookieManager != null
                ? cookieManager.getCookie(urlString)
                : null;
        // A missing manager, no cookies or an empty header all give an empty list.
        if (cookieHeader == null || cookieHeader.isEmpty()) {
            return Collections.emptyList();
        }

        // The header is split on ';' and each piece goes to Cookie.parse with the URL on its own; null
        // results are dropped.
        String[] cookieStrings = cookieHeader.split(";");
        List<Cookie> cookies = new ArrayList<>(cookieStrings.length);
        for (String cookieString : cookieStrings) {
            Cookie cookie = Cookie.parse(url, cookieString);
            if (cookie != null) {
                cookies.add(cookie);
            }
        }

        return cookies;
    }


}
