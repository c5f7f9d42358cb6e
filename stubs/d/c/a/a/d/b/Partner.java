// Stand-in for the Open Measurement SDK's integration partner, not the real SDK.
package d.c.a.a.d.b;

public final class Partner {
    public final String name;
    public final String version;

    private Partner(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static Partner createPartner(String name, String version) {
        if (name == null || name.length() == 0 || version == null || version.length() == 0) {
            throw new IllegalArgumentException("Partner name and version are required");
        }
        return new Partner(name, version);
    }

    @Override
    public String toString() {
        return name + " " + version;
    }
}
