/*
 * Reads the device id property from the application context on a background thread and passes it
 * to the callback. running is true from onPreExecute until onPostExecute or onCancelled runs. A
 * cancelled task reports null to the callback instead of a result, and a null callback drops the
 * outcome.
 */
package app.device.task;

import android.content.Context;
import android.os.AsyncTask;

import com.ixridor.sdk.network.mraid.properties.MraidDeviceIdProperty;

public class DeviceIdTask extends AsyncTask<Object, Integer, MraidDeviceIdProperty> {

    private boolean running = false;
    private Context appContext;
    private DeviceIdCallback callback;

    public DeviceIdTask(Context context, DeviceIdCallback callback) {
        if (context == null)
            throw new IllegalArgumentException("Context cannot be null!");
        // Keeping the application context instead of the given one stops the task from holding on
        // to an Activity.
        this.appContext = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected void onPostExecute(MraidDeviceIdProperty deviceIdProperty) {
        super.onPostExecute(deviceIdProperty);
        running = false;

        // After a cancel, onCancelled delivers the null result, so this path returns without
        // calling back.
        if (isCancelled()) {
            return;
        }

        if (callback == null)
            return;

        callback.onDeviceIdReady(deviceIdProperty);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        running = false;

        if (callback == null)
            return;

        callback.onDeviceIdReady(null);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Cancelling here makes onCancelled report null without the id ever being read.
        if (appContext == null)
            cancel(true);
        running = true;
    }

    @Override
    protected MraidDeviceIdProperty doInBackground(Object... params) {
        return MraidDeviceIdProperty.fromContext(appContext);
    }

    public boolean isRunning() {
        return running;
    }

    public interface DeviceIdCallback {

        void onDeviceIdReady(MraidDeviceIdProperty deviceIdProperty);

    }

}
