package mraid.listeners;

import com.ixridor.sdk.containers.BaseContainerView;

public interface ContainerListener {
    
	public void onContainerReady(BaseContainerView controller);

    /**
     * isVisible is the container's visibility after the change.
     */
    public void onContainerChanged(BaseContainerView controller, boolean isVisible);

    public void onContainerShown(BaseContainerView controller);

    public void onContainerHidden(BaseContainerView controller);

}
