/*
 * Holds an ad container view inside a fragment that has no user interface of its own. The fragment
 * is retained across activity recreation, so the container outlives configuration changes. When
 * the fragment is really destroyed, it tears the container down, and on detach it clears the
 * container's parent.
 */
package mraid.bridge;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixridor.sdk.containers.BaseContainerView;

public class   MraidFragment extends Fragment {

    private BaseContainerView container;

    private String placementId;

    public void setContainer(BaseContainerView container){
        this.container = container;
    }

    public BaseContainerView getContainer(){
        return container;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment keeps this instance and its container through configuration changes,
        // and onDestroy runs only on final removal.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (container != null)
        {
            // After this the field is null, so a later onDetach skips the parent cleanup.
            container.destroy();
        }
        container = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // This removes every child of the parent, not only the container.
        if (container != null  && container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeAllViews();
        }
    }

    /**
     * Returning null gives the fragment no view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // nothing to do here (non visible fragment)
        return null;
    }

    public String getPlacementId(){
        return this.placementId;
    }

    public void setPlacementId(String placementId){
        this.placementId = placementId;
    }
}
