/*
 * Checked exception that exposes a getDetail method and declares no fields.
 */
package app.net.request;

public class ErrorDetailException extends Exception {

    public String getDetail() {
        throw null;
    }
}
