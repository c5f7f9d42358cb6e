/*
 * Downloads the Open Measurement script from the bridge's static URL and stores the text in the
 * bridge's static script content.
 */
package ads.omsdk.bridge;

import ad.device.FileUtil;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads the Open Measurement script into the bridge.
 */
final class LoadScriptRunnable implements Runnable
{
    @Override
    public void run()
    {
        try
        {
            URL     scriptUrl = new URL(OmidBridgeImpl.scriptUrl);
            // The download runs inside the class lock, so the OmidBridgeImpl class monitor is held
            // for the whole transfer.
            synchronized (OmidBridgeImpl.class)
            {
                OmidBridgeImpl.scriptContent = FileUtil.downloadString(scriptUrl);
            }
        }
        catch(MalformedURLException e)
        {
        }
    }
}
