/*
 * Immutable value pairing whether the tracked view is shown with its visible-area ratio. Its
 * equality lets the tracker report only changes.
 */
package app.viewability;

import java.util.Arrays;

public class ViewabilityState {
    private double ratio;
    private boolean visible;

    public ViewabilityState(boolean visible, double ratio) {
        this.visible = visible;
        this.ratio = ratio;
    }

    public double getRatio() {
        return ratio;
    }

    public boolean getVisible() {
        return visible;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if(this == o) return true;
        if(!(o instanceof ViewabilityState)) return false;

        ViewabilityState other = (ViewabilityState)o;

        result = this.visible == other.visible;
        // Double.compare makes NaN equal to NaN and tells 0.0 from -0.0, which matches the boxed
        // Double hashing below.
        result = result && Double.compare(other.ratio, this.ratio) == 0;

        return result;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.visible, this.ratio});
    }
}
