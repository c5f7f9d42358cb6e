package app.device.capability;

import com.ixridor.sdk.network.mraid.properties.MraidProperty;

public class ViewableProperty extends MraidProperty {
	
	private final boolean viewable;

	ViewableProperty(boolean viewable) {
		this.viewable = viewable;
	}
	
	public static ViewableProperty ofFlag(boolean viewable) {
		return new ViewableProperty(viewable);
	}

	@Override
	public String toQueryString() {
		throw new IllegalStateException("Function not implemented");
	}

	@Override
	public String toJson() {
		// Example: "viewable: false". The key comes from getName(), so changing getName() changes this output
		// too.
		return getName() + ": " + (viewable ? "true" : "false");
	}

	@Override
	public String getName() {
		return "viewable";
	}

}
