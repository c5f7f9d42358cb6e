/*
 * Wraps an Android Bundle with typed put methods that each return the builder, so calls can be
 * chained. Subclasses add steps that read earlier entries back from the same bundle. The
 * constructor creates the bundle, so the null check in each put method fails only if a subclass
 * sets extras to null.
 */
package app.bridge.command;

import android.os.Bundle;

import com.ixridor.sdk.entities.Point;
import com.ixridor.sdk.entities.ViewCoords;
import com.ixridor.sdk.network.entities.Dimen;

import app.net.errors.InvalidResponseException;

public class ExtrasBuilder {

    /**
     * Protected so subclasses can read back values put earlier.
     */
    protected Bundle extras;
    protected ExtrasBuilder() {
        extras = new Bundle();
    }

    public ExtrasBuilder putPoint(String key, Point value) throws InvalidResponseException {
        if (extras == null) {
            throw new InvalidResponseException("Use start() to start building extra parameters");
        }
        extras.putParcelable(key, value);

        return this;
    }

    public ExtrasBuilder putDimen(String key, Dimen value) throws InvalidResponseException {
        if (extras == null) {
            throw new InvalidResponseException("Use start() to start building extra parameters");
        }
        extras.putParcelable(key, value);

        return this;
    }

    public ExtrasBuilder putBoolean(String key, boolean value) throws InvalidResponseException {
        if (extras == null) {
            throw new InvalidResponseException("Use start() to start building extra parameters");
        }
        extras.putBoolean(key, value);

        return this;
    }

    public ExtrasBuilder putInt(String key, int value) throws InvalidResponseException {
        if (extras == null) {
            throw new InvalidResponseException("Use start() to start building extra parameters");
        }
        extras.putInt(key, value);

        return this;
    }

    /**
     * Stores the ViewCoords as a Serializable, not a Parcelable, so it must be read back with
     * getSerializable.
     */
    public ExtrasBuilder putSerializable(String key, ViewCoords value) throws InvalidResponseException {
        if (extras == null) {
            throw new InvalidResponseException("Use start() to start building extra parameters");
        }
        extras.putSerializable(key, value);

        return this;
    }

    /**
     * Returns constructed extras bundle. we should call this when all extras are added and calculated.
     * @return Bundle with extra properties
     */
    public Bundle getBundle() {
        // Returns the live bundle rather than a copy, so puts made after this call still show up
        // in it.
        return extras;
    }
}
