/*
 * Callbacks for an MRAID view's lifecycle; onError carries the view and a text description.
 */
package mraid.listeners;

import com.ixridor.sdk.containers.BaseContainerView;

public interface MraidStateListener {

	public void onReady();
	
	public void onError(BaseContainerView mraidView, String description);
	
	public void onClose();
	
	public void onShow();
	
	public void onResize();

}
