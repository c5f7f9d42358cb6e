/*
 * Main-thread task that passes the page's text and the dispatcher's current container to
 * onMessage. The listener is read when the task runs, not when it was posted.
 */
package mraid.bridge;

/**
 * Runnable that reports through the same ready listener as ReadyNotifier, as a message.
 */
class MessageNotifier implements Runnable {
    final EventDispatcher owner;
    final String text;

    MessageNotifier(EventDispatcher owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        // Once the dispatcher is disposed, nothing is delivered.
        if (this.owner.disposed){
            return;
        }

        if (this.owner.readyListener != null) {
            this.owner.readyListener.onMessage(this.owner.container, this.text);
        }
    }
}
