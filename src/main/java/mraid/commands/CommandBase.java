/*
 * Shared base for the MRAID commands: it holds the request parameters and the container, and
 * offers typed readers that subclasses call from execute.
 */
package mraid.commands;

import java.util.Map;

import com.ixridor.sdk.containers.ContentLoader;

import app.net.errors.InvalidResponseException;

public abstract class CommandBase {

    protected Map<String, String> params;
    protected ContentLoader container;

    public CommandBase(Map<String, String> params, ContentLoader container) {
        this.params = params;
        this.container = container;
    }

    /**
     * Only the exact lowercase string true counts; a missing key, TRUE or 1 all give false.
     */
    protected boolean getBoolean(String key) {
        return "true".equals(params.get(key));
    }

    /**
     * A missing key and an unparseable value both throw InvalidResponseException, with different
     * messages; for example 12.5 gives 12.5f and abc throws.
     */
    protected float getFloat(String key) throws InvalidResponseException {
        String value = params.get(key);
        if (value != null) {
            try {
                return Float.parseFloat(value);
            } catch (NumberFormatException e) {
                throw new InvalidResponseException("Cant determine parameter " + key + " with value " + params.get(key));
            }
        } else {
            throw new InvalidResponseException("Parameter " + key + " is not set");
        }
    }

    protected int getInt(String key) throws InvalidResponseException {
        String value = params.get(key);
        if (value != null) {
            try {
                // Parses base-10 integers only, so 12.5 or a value outside the int range throws.
                return Integer.parseInt(value, 10);
            } catch (NumberFormatException e) {
                throw new InvalidResponseException("Cant determine parameter " + key + " with value " + params.get(key));
            }
        } else {
            throw new InvalidResponseException("Parameter " + key + " is not set");
        }
    }

    protected String getString(String key) {
        return params.get(key);
    }

    public abstract void execute();
    
}
