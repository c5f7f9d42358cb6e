/*
 * Filters background-position command broadcasts down to the one view whose id the listener
 * reports, and maps the int command key to a BackgroundCommand value. The base class's onReceive
 * calls onCommand only after it has checked the view id extra.
 */
package app.broadcast;

import android.os.Bundle;

/**
 * Receives background position commands.
 */
@Deprecated
public class BackgroundPositionReceiver extends BroadcastCommandReceiver {

    private BackgroundListener listener;

    public BackgroundPositionReceiver(BackgroundListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCommand(int commandKey, Bundle extras) {
        if (listener == null)
            return;

        String viewId = extras.getString(BroadcastCommandReceiver.BC_VIEW_ID);
        // The base onReceive only calls onCommand when BC_VIEW_ID is non-null, so viewId always
        // holds a value here.
        if (!viewId.equals(listener.getViewId()))
            return;

        BackgroundCommand command = BackgroundCommand.fromCode(commandKey);

        switch (command) {
            case BACKGROUND_POSITION_UPDATE:

                break;
        }
    }


    public interface BackgroundListener {

        String getViewId();
    }

    public enum BackgroundCommand {
        UNDEFINED(0),
        BACKGROUND_POSITION_UPDATE(1);


        private int code;

        private BackgroundCommand(int code) {
            this.code = code;
        }

        /**
         * Only code 1 is recognised, and every other code gives UNDEFINED. This includes the -1
         * that onReceive uses for a missing command key.
         */
        public static BackgroundCommand fromCode(int code) {
            switch (code) {
                case 1:
                    return BACKGROUND_POSITION_UPDATE;
                default:
                    return UNDEFINED;
            }
        }
    }
}
