package app.device.capability;

import com.ixridor.sdk.network.mraid.properties.b_2;

public class ViewablePercentageProperty extends b_2 {
	
	private final int percentage;
	
	ViewablePercentageProperty(int percentage) {
		this.percentage = percentage;
	}
	
	public static ViewablePercentageProperty ofPercentage(int percentage) {
		return new ViewablePercentageProperty(percentage);
	}
	

	@Override
	public String b() {
		throw new IllegalStateException("Function not implemented");
	}

	/**
	 * Example: 50 gives "viewablePercentage: 50", with a space after the colon, unlike
	 * FeatureProperty.d().
	 */
	@Override
	public String d() {
		return a() + ": " + percentage;
	}

	@Override
	public String a() {
		return "viewablePercentage";
	}

}
