package ad.view;

import com.ixridor.sdk.containers.l;

public class ContainerHolder {

    /**
     * Implemented by the application object so that dismissAdContainer can reach the holder.
     */
    public interface ContainerProvider {
        public ContainerHolder getContainerHolder();
    }

    public l getContainer() {
        throw null;
    }
    public void setContainer(l container) {
        throw null;
    }

    public boolean isVisible() {
        throw null;
    }
}
