/*
 * Turns a calendar-event request from the ad into an insert intent and hands it to the container's
 * MRAID listener. createCalendarIntent first checks device support, then has CalendarEventBuilder
 * copy and check the request parameters. Every failure is reported through fireErrorEvent and
 * yields null.
 */
package mraid.commands;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Map;

import com.ixridor.sdk.containers.ContentLoader;

import app.bridge.command.CalendarEventBuilder;
import app.bridge.command.CommandFactory.CommandType;
import ad.view.AdUtils;

public class CalendarCommand extends CommandBase {
	
	public CalendarCommand(Map<String, String> params, ContentLoader container) {
		super(params, container);
	}
	
	@Override
	public void execute() {
		// With no listener, nothing is built and no error event fires.
		if (container.getMraidListener() == null) return;
		// The listener also receives null when the intent could not be built, after the error
		// event has been fired.
		container.getMraidListener().createCalendarEvent(createCalendarIntent(container, params));
	}

	public static boolean isCalendarSupported(Context context) {
		Intent intent = new Intent(Intent.ACTION_INSERT);
		intent.setType("vnd.android.cursor.item/event");
		// Needs both an API level above Ice Cream Sandwich and an activity that resolves an
		// insert-event intent; the && skips the resolution check on older levels.
		return (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) && AdUtils.canResolveIntent(context, intent);
	}

	@SuppressLint("NewApi")
	private Intent createCalendarIntent(ContentLoader controller, Map<String, String> parameters) {
		String exceptionPrefix = CommandType.CALENDAR_EVENT + " is not supported on this device.";
		if (isCalendarSupported(controller.getContext())) {
			try {
				Intent intent = new Intent(Intent.ACTION_INSERT).setType("vnd.android.cursor.item/event");
                CalendarEventBuilder builder = CalendarEventBuilder.create(parameters);
				builder.requireParameter("start");
				builder.requireParameter("description");
				builder.addValue("description");
				builder.addValidDate("start");
				builder.addValidDate("end");
				builder.addValue("location");
				builder.addValue("summary");
				builder.addValidTransparency("transparency");
				builder.addValidStatus("status");
				builder.addRecurrence();
                builder.addToIntent(intent);
				// NEW_TASK lets the intent be started from a non-activity context.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				return intent;
			} catch (ActivityNotFoundException e) {
				String message = exceptionPrefix + "No calendar app found.";
				controller.fireErrorEvent(CommandType.CALENDAR_EVENT, message);
				return null;
			} catch (IllegalArgumentException e) {
				// The builder's own message is forwarded as is, without the fixed prefix.
				controller.fireErrorEvent(CommandType.CALENDAR_EVENT, e.getMessage());
				return null;
			} catch (Exception e) {
				String message = exceptionPrefix + "This action is supported only in Android ICS and above";
				controller.fireErrorEvent(CommandType.CALENDAR_EVENT, message);
				return null;
			}
		} else {
			String message = exceptionPrefix + "This action is supported only in Android ICS and above";
			controller.fireErrorEvent(CommandType.CALENDAR_EVENT, message);
		}
		return null;
	}

}
