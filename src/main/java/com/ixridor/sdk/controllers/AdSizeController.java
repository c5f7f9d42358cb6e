/*
 * Holds ad sizing settings and turns them into view layout. copyMap fills the fields from a string
 * map. computeDimensions and resolveLayoutParams then choose a size per axis: primaryBanner is
 * preferred, then secondaryBanner, then the device defaults from AdUtils. validateSize is the
 * shared check behind each choice. An axis set to -1 counts as undefined, and a width below 150 or
 * a height below 30 counts as invalid. layoutAd uses the same checks to put readable warnings
 * inside the ad view.
 */
package com.ixridor.sdk.controllers;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixridor.sdk.network.entities.Dimen;

import ad.view.AdSize;
import ad.view.AdUtils;
import app.net.settings.AdSettings;
import app.network.util.AdLog;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdSizeController extends AdSettings {

	private static final String[] paramKeys = { "mastertag_id", "debug_mode", "ad_width", "ad_height", "ad_position" };

	// returns the leading, optionally negative, number of the trimmed string or null
	public static String leadingNumber(String str) {
		if (TextUtils.isEmpty(str)) {
			return null;
		}

		// Because the pattern can match an empty string, find() always matches at index 0, so only
		// a leading number counts. For example, "320px" gives "320", "px320" gives an empty match
		// and so null, and a lone "-" is returned as "-" and later fails parseInt.
		Pattern pattern = Pattern.compile("(-)?[0-9]*"); // matches optional negative sign, then 0 or more numeric character
		Matcher matcher = pattern.matcher(str.trim());

		if (matcher.find()) {

			if (TextUtils.isEmpty(matcher.group())) {
				return null;
			}

			return matcher.group();
		}

		return null;
	}

	/**
	 * The response size is set once an ad answer has been shown, so the next swap waits longer.
	 */
	public boolean isAdReady() {
		// Reports only whether primaryBanner has been set.
		return primaryBanner != null;
	}

	public void copyMap(HashMap<String, String> in) {
		if (in == null) {
			return;
		}

		// Reset to -1 on both axes, so an axis missing from the map reads as "not defined" in
		// validateSize rather than keeping an older value.
		secondaryBanner = new AdSize(-1, -1);

		// Keys other than the four handled below are ignored.
		for (String key : in.keySet()) {

			if (key.equals("mastertag_id")) {

				try {
					// A master tag that does not parse leaves widthLimit as it was; layoutAd
					// treats -1 as a missing tag.
					widthLimit = Integer.parseInt(in.get(key));
				}
				catch (NumberFormatException nfe) {
					AdLog.logError("Error parsing master tag.");
				}

			}
			else if (key.equals("debug_mode")) {

				// Only the exact string "true" sets the flag; any other value leaves it unchanged.
				if (in.get(key).equals("true")) {
					autoRefresh = true;
				}
			}
			else if (key.equals("ad_width")) {
				String val = leadingNumber(in.get(key));

				try {
					// A null from leadingNumber also ends here, because Integer.parseInt(null) throws
					// NumberFormatException.
					secondaryBanner.setWidth(Integer.parseInt(val));
				}
				catch (NumberFormatException nfe) {
					AdLog.logError("Error parsing width in ad dimension.");
				}
			}
			else if (key.equals("ad_height")) {
				String val = leadingNumber(in.get(key));

				try {
					secondaryBanner.setHeight(Integer.parseInt(val));
				}
				catch (NumberFormatException nfe) {
					AdLog.logError("Error parsing height in ad dimension.");
				}
			}

		}
	}

	/**
	 * Sets layout parameters to a view, based on current banner sizes, and shows
	 * messages for a missing master tag or invalid ad sizes.
	 *
	 * @param ad AD parent view
	 */
	public void layoutAd(ViewGroup ad) {
		AdSize dimensions = computeDimensions(ad.getContext());
		// computeDimensions works in dp, and the AdSize pixel getters convert for the layout
		// parameters.
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(dimensions.getWidthInPixels(ad.getContext()), dimensions.getHeightInPixels(ad.getContext()));
		ad.setLayoutParams(adParams);
		ad.setBackgroundColor(Color.parseColor("#26ACF3"));

		LinearLayout layout = new LinearLayout(ad.getContext());
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);

		// The overlay copies the ad's own size and is centred, so the warning texts stack in the
		// middle of the ad.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((ViewGroup.LayoutParams) adParams);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		ad.addView(layout, params);

		if (widthLimit == -1) {
			layout.addView(createMessageView(ad.getContext(), "Master TAG is missing!"));
		}

		String widthError = AdSizeController.validateSize(AdSize.SizeAxis.WIDTH, secondaryBanner);
		if (widthError != null) {
			// The default shown here is the value computeDimensions fell back to for this axis.
			layout.addView(createMessageView(ad.getContext(), widthError + " Using default value of " + dimensions.getWidth() + "."));
		}

		String heightError = AdSizeController.validateSize(AdSize.SizeAxis.HEIGHT, secondaryBanner);
		if (heightError != null) {
			layout.addView(createMessageView(ad.getContext(), heightError + " Using default value of " + dimensions.getHeight() + "."));
		}
	}

	private TextView createMessageView(Context context, String message) {
		TextView messageView = new TextView(context);
		messageView.setTextSize(10.0f);
		messageView.setGravity(Gravity.CENTER);
		messageView.setText(message);
		return messageView;
	}

	/**
	 * Returns null when context or params is missing; otherwise it fills and returns the same
	 * params object.
	 */
	public ViewGroup.LayoutParams resolveLayoutParams(Context context, ViewGroup.LayoutParams params, boolean primaryAvailable) {
		if (context == null || params == null) {
			return null;
		}

		Dimen dimensions = AdUtils.getAdSize(context);
		AdSize size = this.secondaryBanner;

		// primaryBanner wins only when the caller says it is available and it is set; otherwise
		// secondaryBanner is used, even if primaryBanner exists.
		if (primaryAvailable) {

			if (this.primaryBanner != null) {
				size = this.primaryBanner;
			}
		}

		if (size != null) {
			applySize(context, params, dimensions, size);
		}
		else {

			params.width = dimensions.width;
			params.height = dimensions.height;
		}

		return params;
	}

	/**
	 * Each axis falls back on its own, so a valid width and an invalid height give a custom width
	 * with the default height.
	 */
	void applySize(Context context, ViewGroup.LayoutParams newParams, Dimen dimensions, AdSize size) {
		String error = AdSizeController.validateSize(AdSize.SizeAxis.WIDTH, size);

		if (error != null) {
			newParams.width = dimensions.width;
		}
		else {
			newParams.width = size.getWidthInPixels(context);
		}

		error = AdSizeController.validateSize(AdSize.SizeAxis.HEIGHT, size);

		if (error != null) {
			newParams.height = dimensions.height;
		}
		else {
			newParams.height = size.getHeightInPixels(context);
		}
	}

	public AdSize computeDimensions(Context context) {

		AdSize sizeDp = new AdSize((int) AdUtils.getBannerWidthDp(context), (int) AdUtils.getBannerHeightDp(context));
		AdSize adSize = this.secondaryBanner;

		// With no secondaryBanner, the defaults are returned even if primaryBanner is set.
		if (adSize == null) {
			return sizeDp;
		}

		if (this.primaryBanner != null) {

			if (AdSizeController.validateSize(AdSize.SizeAxis.WIDTH, this.primaryBanner) == null) {
				sizeDp.setWidth(this.primaryBanner.getWidth());
			}

			if (AdSizeController.validateSize(AdSize.SizeAxis.HEIGHT, this.primaryBanner) == null) {
				sizeDp.setHeight(this.primaryBanner.getHeight());
			}

		}
		else {

			// Example: secondaryBanner 320x20 keeps 320 as the width (320 is at least 150) but
			// keeps the default height, because 20 is below 30.
			if (AdSizeController.validateSize(AdSize.SizeAxis.WIDTH, adSize) == null) {
				sizeDp.setWidth(this.secondaryBanner.getWidth());
			}

			if (AdSizeController.validateSize(AdSize.SizeAxis.HEIGHT, adSize) == null) {
				sizeDp.setHeight(this.secondaryBanner.getHeight());
			}

		}

		return sizeDp;
	}

	public static String validateSize(AdSize.SizeAxis axis, AdSize size) {
		if (axis == null || size == null) {
			return "Ad size not defined.";
		}

		int min = -1;
		int value = -1;

		if (axis == AdSize.SizeAxis.WIDTH) {
			min = 150;
			value = size.getWidth();
		}
		else if (axis == AdSize.SizeAxis.HEIGHT) {
			min = 30;
			value = size.getHeight();
		}

		// A -1 on the axis means undefined. Any other value below the minimum gives, for example,
		// "Minimum supported WIDTH is 150, was provided 100."
		if (min != -1 && value != -1) {

			if (value < min) {
				return "Minimum supported " + axis.name() + " is " + min + ", was provided " + value + ".";
			}
		}
		else {
			return "Ad " + axis.name() + " not defined.";
		}

		return null;
	}
}
