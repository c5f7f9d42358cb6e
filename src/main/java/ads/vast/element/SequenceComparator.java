/*
 * Compares two sortable items by the integer value of their sequence text, for use when sorting.
 */
package ads.vast.element;

import java.util.Comparator;

// Orders items by numeric sequence; items without a parsable sequence go last.
class SequenceComparator implements Comparator<SortableItem> {
  final SequenceSorter owner;

  SequenceComparator(SequenceSorter owner) {
    this.owner = owner;
  }

  @Override
  public int compare(SortableItem o1, SortableItem o2) {
    // If a sequence cannot be parsed, null included, it counts as Integer.MAX_VALUE. So "2" sorts
    // before "x", and two unparsable items compare as equal.
    Integer order1 = Integer.MAX_VALUE;
    Integer order2 = Integer.MAX_VALUE;
    try {
      order1 = Integer.parseInt(o1.getSequence());
    } catch (NumberFormatException ignore) {
    }
    try {
      order2 = Integer.parseInt(o2.getSequence());
    } catch (NumberFormatException ignore) {
    }
    return order1.compareTo(order2);
  }
}
