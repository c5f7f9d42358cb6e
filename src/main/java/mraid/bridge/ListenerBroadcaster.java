/*
 * Runs on a posted thread to tell each non-null property listener of the owning dispatcher that
 * the named property changed, passing the owner's container; it does nothing once the owner is
 * disposed.
 */
package mraid.bridge;

class ListenerBroadcaster implements Runnable
{
    final EventDispatcher owner;
    final String name;

    ListenerBroadcaster(EventDispatcher owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public void run()
    {
        if (this.owner.disposed){
            return;
        }

        for (EventDispatcher.PropertyListener propertyListener : owner.propertyListeners){
            if (propertyListener != null){
                propertyListener.onProperty(this.owner.container, this.name);
            }
        }
    }
}
