/*
 * Package-private empty class with no fields or methods.
 */
package ads.vast.element;

class XmlMarker {
}
