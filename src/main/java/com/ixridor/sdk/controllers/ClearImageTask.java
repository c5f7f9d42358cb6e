/*
 * Runnable that PlaceholderController posts to remove the placeholder bitmap from its image view;
 * it does nothing when there is no image view.
 */
package com.ixridor.sdk.controllers;

class ClearImageTask implements Runnable {
    final PlaceholderController owner;

    ClearImageTask(PlaceholderController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.imageView != null)
            owner.imageView.setImageBitmap(null);
    }
}
