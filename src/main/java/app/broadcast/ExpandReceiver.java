/*
 * Carries expand-related commands (start, finish, click, left) from broadcasting code to an
 * ExpandListener for one view. The static create methods build intents with this receiver's action
 * and the command code, and the start and finish intents also carry a PartMode value under
 * EXPAND_TYPE. Callers must still add the view id with withViewId, or the base onReceive drops the
 * broadcast. onCommand matches the view id, decodes the command and calls the matching listener
 * method.
 */
package app.broadcast;

import android.content.Intent;
import android.os.Bundle;
import com.ixridor.sdk.network.entities.PartMode;

/**
 * Receives expand command broadcasts. Intents for it are built with the ExpandReceiver.createXXXX methods.
 */
public class ExpandReceiver extends BroadcastCommandReceiver {

    private static final String INTENT_ACTION = "com.ixridor.app.EXPAND_ONE_RECEIVER";
    private static final String EXPAND_TYPE = "EXPAND_TYPE";
    /**
     * When this is null, onCommand returns before reading any extras.
     */
    private ExpandListener listener;

    public ExpandReceiver(ExpandListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCommand(int commandKey, Bundle extras) {
        if (listener == null)
            return;

        String viewId = extras.getString(BroadcastCommandReceiver.BC_VIEW_ID);
        // Several receivers can listen on the same action, and comparing the extra with the
        // listener's id limits each broadcast to the matching view.
        if (!viewId.equals(listener.getViewId()))
            return;

        ExpandCommand command = ExpandCommand.fromCode(commandKey);

        // UNDEFINED has no case, so unknown or missing command codes fall through with no listener
        // call.
        switch (command) {
            case START:
                // A start intent without EXPAND_TYPE passes -1 to PartMode.fromValue.
                listener.onExpandStart(PartMode.fromValue(extras.getInt(EXPAND_TYPE, -1)));
                break;
            case FINISH:
                listener.onExpandFinish(PartMode.fromValue(extras.getInt(EXPAND_TYPE, -1)));
                break;
            case CLICK:
                listener.onClick();
                break;
            case LEFT:
                listener.onLeft();
                break;
        }
    }

    public static Intent createExpandStartIntent(PartMode partMode) {
        // INTENT_ACTION is a non-null constant, so createCommandIntent returns an intent and
        // putExtra has a target.
        Intent intent = BroadcastCommandReceiver.createCommandIntent(INTENT_ACTION, ExpandCommand.START.getCode());
        // partMode must be non-null, because getValue is called on it.
        intent.putExtra(EXPAND_TYPE, partMode.getValue());
        return intent;
    }

    public static Intent createExpandFinishIntent(PartMode partMode) {
        Intent intent = BroadcastCommandReceiver.createCommandIntent(INTENT_ACTION, ExpandCommand.FINISH.getCode());
        intent.putExtra(EXPAND_TYPE, partMode.getValue());
        return intent;
    }

    public static Intent createExpandClickIntent() {
        return BroadcastCommandReceiver.createCommandIntent(INTENT_ACTION, ExpandCommand.CLICK.getCode());
    }

    public static Intent createExpandLeftIntent() {
        return BroadcastCommandReceiver.createCommandIntent(INTENT_ACTION, ExpandCommand.LEFT.getCode());
    }

    public interface ExpandListener {
        void onExpandStart(PartMode type);

        void onExpandFinish(PartMode type);

        void onClick();

        void onLeft();

        String getViewId();
    }

    public enum ExpandCommand {
        UNDEFINED(0),
        START(1),
        FINISH(2),
        CLICK(3),
        LEFT(4);

        private int code;

        private ExpandCommand(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Codes 1 to 4 map to START, FINISH, CLICK and LEFT. Anything else, such as 0 or -1, gives
         * UNDEFINED, which onCommand ignores.
         */
        public static ExpandCommand fromCode(int code) {
            switch (code) {
                case 1:
                    return START;
                case 2:
                    return FINISH;
                case 3:
                    return CLICK;
                case 4:
                    return LEFT;
                default:
                    return UNDEFINED;
            }
        }
    }
}
