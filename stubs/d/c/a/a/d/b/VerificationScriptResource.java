// Stand-in for the Open Measurement SDK's verification script resource, not the real SDK.
package d.c.a.a.d.b;

import java.net.URL;

public final class VerificationScriptResource {
    public final String vendorKey;
    public final URL url;
    public final String parameters;

    private VerificationScriptResource(String vendorKey, URL url, String parameters) {
        this.vendorKey = vendorKey;
        this.url = url;
        this.parameters = parameters;
    }

    public static VerificationScriptResource createVerificationScriptResourceWithoutParameters(URL url) {
        if (url == null) {
            throw new IllegalArgumentException("Resource URL is null");
        }
        return new VerificationScriptResource(null, url, null);
    }

    public static VerificationScriptResource createVerificationScriptResourceWithParameters(String vendorKey, URL url, String parameters) {
        if (vendorKey == null || vendorKey.length() == 0 || parameters == null || parameters.length() == 0) {
            throw new IllegalArgumentException("Vendor key and parameters are required");
        }
        VerificationScriptResource resource = createVerificationScriptResourceWithoutParameters(url);
        return new VerificationScriptResource(vendorKey, resource.url, parameters);
    }

    @Override
    public String toString() {
        return (vendorKey != null ? vendorKey + " " : "") + url + (parameters != null ? " " + parameters : "");
    }
}
