package ad.events.reporting;

class EnumSwitchMap {
    static final int[] adResultTypeMap;

    static {
        // Slots default to 0, and a constant whose lookup throws NoSuchFieldError keeps 0.
        adResultTypeMap = new int[AdResult.AdResultType.values().length];
        try {
            adResultTypeMap[AdResult.AdResultType.RTB.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            adResultTypeMap[AdResult.AdResultType.MEDIATION.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
