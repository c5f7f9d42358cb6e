/*
 * Fires tracking pixels by expanding their URLs and queuing them on a PixelCache. The constructor
 * copies the source's pixels into its own list, so removing single-use pixels after firing leaves
 * the source untouched. Each URL first goes through token replacement with the tracker-wide macros
 * and then the per-call extras. It then goes through brace-key replacement with the per-call
 * macros.
 */
package tracking.viewability;

import ad.device.SdkUtils;
import ad.sdk.core.base.network.PixelCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class PixelTracker {
    private ArrayList<TrackingPixel> pixels;
    private Map<String, String> macros;
    private PixelCache sender;

    public PixelTracker(PixelSource source, Map<String, String> macros) {
        this(source, macros, PixelCache.getInstance(null));
    }

    PixelTracker(PixelSource source, Map<String, String> macros, PixelCache sender) {
        this.pixels = new ArrayList<>(source.getPixels());
        this.macros = macros;
        this.sender = sender;
    }

    protected void fire(TrackingPixel pixel, Map<String, String> channelMacros, Map<String, String> extras) {
        String uri = this.expandUrl(pixel.getUrl(), channelMacros, extras);
        // A single-use pixel is removed once its URL is queued, so it drops out of getPixels and
        // cannot fire again from this list.
        this.sender.enqueue(uri, true);
        if (pixel.isSingleUse()) {
            this.pixels.remove(pixel);
        }
    }

    String replaceMacros(String url, Map<String, String> macros) {
        if (macros.size() == 0) {
            return url;
        }
        // Entries apply one after another in the map's iteration order, each to the result of the
        // previous one.
        for (Map.Entry<String, String> entry : macros.entrySet()) {
            url = replacePlaceholder(url, entry.getKey(), entry.getValue());
        }
        return url;
    }

    String resolveUrl(String url, Map<String, String> macros) {
        url = SdkUtils.replaceTokens(url, this.macros);
        url = SdkUtils.replaceTokens(url, macros);
        return url;
    }

    public List<TrackingPixel> getPixels() {
        return pixels;
    }

    private String expandUrl(String url, Map<String, String> macros, Map<String, String> extras) {
        url = resolveUrl(url, extras);
        url = replaceMacros(url, macros);
        return url;
    }

    /**
     * For the key "[{ts}]" and value "123", the URL text "[ts]" becomes "[123]". The braces are
     * dropped to find the text, and the part between them is swapped for the value. A key without
     * exactly one brace pair leaves the URL unchanged.
     */
    private String replacePlaceholder(String url, String placeholder, String value) {

        String token = placeholder.replace("{", "").replace("}", "");
        String substituted = substitutePlaceholder(placeholder, value);
        if (substituted == null) {
            return url;
        }
        if (!url.contains(token)) {
            return url;
        }
        url = url.replace(token, substituted);
        return url;
    }

    // Replaces the single "{...}" part of the key with the value; null if the key has no such part.
    private String substitutePlaceholder(String placeholder, String replacement) {

        // Limit -1 keeps empty trailing parts, so "{x}" still splits into two parts and counts as
        // one brace pair.
        String[] parts = placeholder.split(Pattern.quote("{"), -1);
        if (parts.length != 2) {
            return null;
        }
        String href = parts[0];
        parts = parts[parts.length - 1].split(Pattern.quote("}"), -1);
        if (parts.length != 2) {
            return null;
        }
        href += replacement;
        href += parts[parts.length - 1];
        return href;
    }
}
