/*
 * Wraps an ErrorSeverity as a pod entry; the implicit no-argument SortableItem constructor leaves
 * its content empty.
 */
package ads.vast.element;

/**
 * Built from a severity instead of a node; the value is final.
 */
public class ErrorAd extends SortableItem {
	private final AdNode.ErrorSeverity error;

	public ErrorAd(AdNode.ErrorSeverity severity) {
		error = severity;
	}

	public AdNode.ErrorSeverity getError() {
		return error;
	}	
}
