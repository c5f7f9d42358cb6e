/*
 * Empty package-private class with no fields or methods.
 */
package ad.view;

class Placeholder {
}
