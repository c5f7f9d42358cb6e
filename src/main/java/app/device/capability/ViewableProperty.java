package app.device.capability;

import com.ixridor.sdk.network.mraid.properties.b_2;

public class ViewableProperty extends b_2 {
	
	private final boolean viewable;

	ViewableProperty(boolean viewable) {
		this.viewable = viewable;
	}
	
	public static ViewableProperty ofFlag(boolean viewable) {
		return new ViewableProperty(viewable);
	}

	@Override
	public String b() {
		throw new IllegalStateException("Function not implemented");
	}

	@Override
	public String d() {
		// Example: "viewable: false". The key comes from a(), so changing a() changes this output
		// too.
		return a() + ": " + (viewable ? "true" : "false");
	}

	@Override
	public String a() {
		return "viewable";
	}

}
