/*
 * Carries an integer viewable percentage as a property named viewablePercentage.
 */
package app.device.capability;

import com.ixridor.sdk.network.mraid.properties.MraidProperty;

public class ViewablePercentageProperty extends MraidProperty {
	
	/**
	 * Stored as given with no range check, so values outside 0 to 100 pass through.
	 */
	private final int percentage;
	
	ViewablePercentageProperty(int percentage) {
		this.percentage = percentage;
	}
	
	public static ViewablePercentageProperty ofPercentage(int percentage) {
		return new ViewablePercentageProperty(percentage);
	}
	

	@Override
	public String toQueryString() {
		// Always throws, so this property can only be serialized as JSON.
		throw new IllegalStateException("Function not implemented");
	}

	/**
	 * Example: 50 gives "viewablePercentage: 50", with a space after the colon, unlike
	 * FeatureProperty.toJson().
	 */
	@Override
	public String toJson() {
		return getName() + ": " + percentage;
	}

	@Override
	public String getName() {
		return "viewablePercentage";
	}

}
