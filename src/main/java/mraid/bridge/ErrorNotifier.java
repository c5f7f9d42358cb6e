package mraid.bridge;

/**
 * Runnable that reports through the same ready listener as ReadyNotifier, as a message.
 */
class ErrorNotifier implements Runnable {
    final EventDispatcher owner;
    final String name;

    ErrorNotifier(EventDispatcher owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public void run() {
        // Once the dispatcher is disposed, nothing is delivered.
        if (this.owner.disposed){
            return;
        }

        if (this.owner.readyListener != null) {
            this.owner.readyListener.onMessage(this.owner.container, this.name);
        }
    }
}
