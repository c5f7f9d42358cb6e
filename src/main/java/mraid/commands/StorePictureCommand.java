/*
 * Validates a store-picture request and asks the MRAID listener to save the image at the given
 * uri.
 */
package mraid.commands;

import android.os.Environment;

import java.util.Map;

import com.ixridor.sdk.containers.ContentLoader;

import app.bridge.command.CommandFactory.CommandType;

public class StorePictureCommand extends CommandBase {

	public StorePictureCommand(Map<String, String> params, ContentLoader container) {
		super(params, container);
	}

	private boolean isExternalStorageMounted() {
		// Only MEDIA_MOUNTED counts; read-only or absent storage fails.
		return (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()));
	}

	@Override
	public void execute() {
		if (container.getMraidListener() == null) return;
		// Checks run in order: key present, external storage mounted, then a non-empty value, so a
		// missing key is reported even when storage is unavailable.
		if (!params.containsKey("uri")) {
			container.fireErrorEvent(CommandType.STORE_PICTURE, "Image store function requires image uri to work.");
			return;
		}

		if (!isExternalStorageMounted()) {
			container.fireErrorEvent(CommandType.STORE_PICTURE, "Image store function requires external storage write permissions.");
			return;
		}

		String uri = params.get("uri");
		if (uri == null || uri.length() == 0) {
			container.fireErrorEvent(CommandType.STORE_PICTURE, "Image store function requires a valid image uri.");
			return;
		}
		container.getMraidListener().storePicture(uri);
	}
}
