package ads.omsdk.bridge;

import android.content.Context;

import ad.log.Logger;

/**
 * Activates the Open Measurement SDK and creates the partner of the bridge.
 */
class ActivateSdkRunnable implements Runnable
{
    final OmidBridgeImpl bridge;
    final Context        context;
    final String         partnerVersion;

    ActivateSdkRunnable(final OmidBridgeImpl bridge, final Context context, final String partnerVersion)
    {
        this.bridge      = bridge;
        this.context     = context;
        this.partnerVersion = partnerVersion;
    }

    @Override
    public void run()
    {
        try {
            d.c.a.a.d.Omid.activate(this.context);
            // enabled follows the activation result, so createAdSession stays off when the SDK
            // does not report itself active.
            this.bridge.enabled = d.c.a.a.d.Omid.isActive();
            // The partner name is fixed; only the version comes from the caller.
            this.bridge.partner = d.c.a.a.d.b.Partner.createPartner("Examplepartner", this.partnerVersion);
        } catch (IllegalArgumentException e) {
            Logger.getInstance().debugWithTag(OmidBridgeImpl.TAG, "Can not activate Open Measurement SDK : " + e.getMessage());
        }

    }
}
