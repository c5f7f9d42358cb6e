/*
 * Sorts the given list in place with a SequenceComparator and returns that same list object.
 */
package ads.vast.element;

import java.util.Collections;
import java.util.List;

/**
 * Puts the ads of a pod in the order of their sequence attribute.
 */
public class SequenceSorter {

	public <T extends SortableItem> List<T> sort(List<T> pod) {
		Collections.sort(pod, new SequenceComparator(this));
		return pod;
	}
}
