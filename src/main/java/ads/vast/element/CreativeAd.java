package ads.vast.element;

/**
 * Built from a severity instead of a node; the value is final.
 */
public class CreativeAd extends SortableItem {
	private final VastError.ErrorSeverity creative;

	public CreativeAd(VastError.ErrorSeverity sev) {
		creative = sev;
	}

	public VastError.ErrorSeverity getCreative() {
		return creative;
	}	
}
