// Stand-in for the MoPub SDK's mediation settings: it only carries the extras it is given.
package com.mopub.common;

import android.os.Bundle;

public class MediationSettings {
    private final Bundle extras;

    public MediationSettings(Bundle extras) {
        this.extras = extras;
    }
}
