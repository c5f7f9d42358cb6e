// Stand-in for Huawei's fused location client (not the real one): without Huawei services no
// location is delivered, so the task it returns never succeeds.
package com.huawei.hms.location;

import android.content.Context;
import android.location.Location;

import com.huawei.hmf.tasks.Task;

public class FusedLocationProviderClient {

    FusedLocationProviderClient(Context context) {
    }

    public Task<Location> getLastLocation() {
        // Always fails; the library reads device location.
        return new Task<Location>(null, false);
    }
}
