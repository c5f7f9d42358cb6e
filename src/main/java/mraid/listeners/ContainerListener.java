package mraid.listeners;

import com.ixridor.sdk.containers.BaseContainerView;

public interface ContainerListener {
    
	public void onContainerReady(BaseContainerView container);

    /**
     * loaded is true when the page holds the HTML that was loaded into it.
     */
    public void onContainerChanged(BaseContainerView container, boolean loaded);

    public void onContainerShown(BaseContainerView container);

    public void onContainerHidden(BaseContainerView container);

}
