package ad.device;

import java.util.Arrays;
import java.util.List;

public enum VerificationState {
    /**
     * Verification has not been executed.
     */
    VERIFICATION_NOT_EXECUTED("verificationNotExecuted");

    /**
     * All available verification state types.
     */
    public static final List<VerificationState> allStates = Arrays.asList(VERIFICATION_NOT_EXECUTED);

    /**
     * No verification state types.
     */
    public static final List<VerificationState> emptyStates = Arrays.asList();

    /**
     * SDK default verification state types.
     */
    public static final List<VerificationState> defaultStates = Arrays.asList(VERIFICATION_NOT_EXECUTED);


    /**
     * Get the correct enum item from the the given value string.
     */
    public static VerificationState fromValue(String value) {
        // Matches the native string value, not the constant name, ignoring case; returns null for
        // no match or null input.
        for (VerificationState state:values()) {
            if (state.toString().equalsIgnoreCase(value)) {
                return state;
            }
        }
        return null;
    }

    /**
     * Native string value.
     */
    private final String value;


    /**
     * Constructor.
     */
    VerificationState(String value) {
        this.value = value;
    }


    /**
     * Override to string.
     */
    @Override
    public String toString() {
        return value;
    }

}
