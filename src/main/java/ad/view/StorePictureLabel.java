/*
 * Four constants; ordinals follow declaration order, title first, cancel last.
 */
package ad.view;

public enum StorePictureLabel {
    STORE_PICTURE_TITLE,
    STORE_PICTURE_MESSAGE,
    STORE_PICTURE_OK,
    STORE_PICTURE_CANCEL
}
