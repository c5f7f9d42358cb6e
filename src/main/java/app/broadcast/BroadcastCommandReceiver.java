/*
 * Base for the command receivers. Senders build an intent with createCommandIntent and tag it with
 * withViewId. onReceive then unpacks the view id and command key and hands them to the subclass's
 * onCommand.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Generic broadcast receiver, reads the string BC_VIEW_ID and the int BC_COMMAND_KEY extras
 * and hands the command over to the subclass.
 */
public abstract class BroadcastCommandReceiver extends BroadcastReceiver {
    protected static final String BC_VIEW_ID = "BC_VIEW_ID";
    protected static final String BC_COMMAND_KEY = "BC_COMMAND_KEY";

    public static Intent withViewId(String viewId, Intent intent) {
        intent.putExtra(BC_VIEW_ID, viewId);
        return intent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // Broadcasts with no extras or no view id are dropped here, so subclasses can read
        // BC_VIEW_ID without a null check.
        if (extras == null || extras.getString(BC_VIEW_ID) == null) {
            return;
        }
        // A missing command key becomes -1, which each subclass's fromCode maps to UNDEFINED.
        int command = intent.getIntExtra(BC_COMMAND_KEY, -1);
        onCommand(command, intent.getExtras());
    }

    protected abstract void onCommand(int commandKey, Bundle extras);

    protected static Intent createCommandIntent(String intentAction, int commandKey) {
        // A null action yields a null intent, so callers that add extras to the result need a
        // non-null action.
        if (intentAction == null)
            return null;

        Intent intent = new Intent(intentAction);
        intent.putExtra(BC_COMMAND_KEY, commandKey);
        return intent;
    }
}
