package ad.view;

import com.ixridor.sdk.containers.BaseContainerView;

public class ContainerHolder {

    /**
     * Implemented by the application object so that isAdContainerVisible can reach the holder.
     */
    public interface ContainerProvider {
        public ContainerHolder getContainerHolder();
    }

    private BaseContainerView container;

    public BaseContainerView getContainer() {
        return container;
    }
    public void setContainer(BaseContainerView container) {
        this.container = container;
    }

    public boolean isVisible() {
        return container != null;
    }
}
