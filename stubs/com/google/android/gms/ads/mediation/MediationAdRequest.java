// Stand-in for the mediation host's ad request (play-services-ads, not served here; not the real
// one): the host implements it and hands it to the adapters.
package com.google.android.gms.ads.mediation;

import java.util.Set;

public interface MediationAdRequest {

    Set<String> getKeywords();
}
