package mraid.listeners;

import com.ixridor.sdk.containers.BaseContainerView;

public interface ContainerListener {
    
	public void onContainerReady(BaseContainerView controller);

    /**
     * loaded is true when the page holds the HTML that was loaded into it.
     */
    public void onContainerChanged(BaseContainerView controller, boolean loaded);

    public void onContainerShown(BaseContainerView controller);

    public void onContainerHidden(BaseContainerView controller);

}
