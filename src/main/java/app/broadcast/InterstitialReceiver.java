/*
 * Relays interstitial lifecycle broadcasts (start, finish, error, click, left) to an
 * InterstitialListener for one view. The static factories build intents under ACTION with a
 * command code, and the error intent also carries a message under ERROR_MESSAGE; senders tag them
 * with withViewId. AdOverlay registers an instance for ACTION, and onCommand filters by view id,
 * decodes the code and calls the matching listener method.
 */
package app.broadcast;

import android.content.Intent;
import android.os.Bundle;

public class InterstitialReceiver extends BroadcastCommandReceiver {
    /**
     * This is public so that registrants can build an IntentFilter for it, as AdOverlay does.
     */
    public static final String ACTION = "com.ixridor.app.INTERSTITIAL_RECEIVER";

    private static final String ERROR_MESSAGE = "ERROR_MESSAGE";
    private InterstitialListener listener;

    public InterstitialReceiver(InterstitialListener listener) {
        this.listener = listener;
    }

    public static Intent createStartIntent() {
        return BroadcastCommandReceiver.createCommandIntent(ACTION, InterstitialCommand.START.getCode());
    }

    public static Intent createClickIntent() {
        return BroadcastCommandReceiver.createCommandIntent(ACTION, InterstitialCommand.CLICK.getCode());
    }

    public static Intent createErrorIntent(String errorMessage) {
        Intent intent = BroadcastCommandReceiver.createCommandIntent(ACTION, InterstitialCommand.ERROR.getCode());
        // If errorMessage is null, the listener's onError later receives null.
        intent.putExtra(ERROR_MESSAGE, errorMessage);
        return intent;
    }

    public static Intent createFinishIntent() {
        return BroadcastCommandReceiver.createCommandIntent(ACTION, InterstitialCommand.FINISH.getCode());
    }

    public static Intent createLeftIntent() {
        return BroadcastCommandReceiver.createCommandIntent(ACTION, InterstitialCommand.LEFT.getCode());
    }

    @Override
    protected void onCommand(int commandKey, Bundle extras) {
        if (listener == null)
            return;

        String viewId = extras.getString(BroadcastCommandReceiver.BC_VIEW_ID);
        // The receiver is registered per overlay, and this check keeps each overlay from reacting
        // to another overlay's broadcasts.
        if (!viewId.equals(listener.getViewId()))
            return;

        InterstitialCommand command = InterstitialCommand.fromCode(commandKey);

        switch (command) {
            case START:
                listener.onStart();
                break;
            case FINISH:
                listener.onFinish();
                break;
            case CLICK:
                listener.onInterstitialClick();
                break;
            case LEFT:
                listener.onLeft();
                break;
            case ERROR:
                // The message is read from the same extras bundle that carried the view id and
                // command key.
                listener.onError(extras.getString(ERROR_MESSAGE));
                break;
        }
    }

    /**
     * These codes differ from ExpandCommand's: here ERROR is 3 and CLICK is 4, while in
     * ExpandReceiver CLICK is 3. A code is only meaningful together with its receiver's action.
     */
    public enum InterstitialCommand {
        UNDEFINED(0),
        START(1),
        FINISH(2),
        ERROR(3),
        CLICK(4),
        LEFT(5);

        private int code;

        private InterstitialCommand(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Codes 1 to 5 map to START, FINISH, ERROR, CLICK and LEFT. Any other value, including -1
         * for a missing key, yields UNDEFINED, which has no case in onCommand.
         */
        public static InterstitialCommand fromCode(int code) {
            switch (code) {
                case 1:
                    return START;
                case 2:
                    return FINISH;
                case 3:
                    return ERROR;
                case 4:
                    return CLICK;
                case 5:
                    return LEFT;
                default:
                    return UNDEFINED;
            }
        }
    }

    public interface InterstitialListener {
        void onStart();
        void onFinish();
        void onError(String error);
        void onInterstitialClick();
        void onLeft();
        String getViewId();
    }

}
