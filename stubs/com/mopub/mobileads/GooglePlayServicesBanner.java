// Stand-in for the MoPub SDK's Google Play Services Banner adapter: only its mediation settings.
package com.mopub.mobileads;

import android.os.Bundle;

import com.mopub.common.MediationSettings;

public class GooglePlayServicesBanner {
    public static class GooglePlayServicesMediationSettings extends MediationSettings {
        public GooglePlayServicesMediationSettings(Bundle extras) {
            super(extras);
        }
    }
}
