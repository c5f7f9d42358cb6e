/*
 * Builds a table from AdEventTracker.AdResultType ordinal to a fixed number: RTB gives 1,
 * MEDIATION gives 2, and any other constant gives 0.
 */
package ad.events.reporting;

class EnumSwitchMap {
    static final int[] adResultTypeMap;

    static {
        adResultTypeMap = new int[AdEventTracker.AdResultType.values().length];
        // If a constant is absent at run time, the NoSuchFieldError is swallowed and its slot
        // stays 0.
        try {
            adResultTypeMap[AdEventTracker.AdResultType.RTB.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            adResultTypeMap[AdEventTracker.AdResultType.MEDIATION.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
