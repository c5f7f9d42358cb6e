package ads.vast.element;

/**
 * Built from a severity instead of a node; the value is final.
 */
public class CreativeAd extends SortableItem {
	private final AdNode.ErrorSeverity creative;

	public CreativeAd(AdNode.ErrorSeverity sev) {
		creative = sev;
	}

	public AdNode.ErrorSeverity getCreative() {
		return creative;
	}	
}
