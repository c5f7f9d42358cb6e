/*
 * Runs on a posted thread to hand the owner's container and html to its ready listener, unless the
 * owner is disposed or no listener is set.
 */
package mraid.bridge;

class ReadyNotifier implements Runnable{
    final EventDispatcher owner;
    final String html;

    ReadyNotifier(EventDispatcher owner, String html) {
        this.owner = owner;
        this.html = html;
    }

    @Override
    public void run() {
        if (this.owner.disposed){
            return;
        }

        // Reports the page as loaded and visible.
        if (this.owner.readyListener != null) {
            this.owner.readyListener.onPageLoaded(this.owner.container, this.html, true);
        }
    }
}
