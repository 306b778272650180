// Stand-in for the MoPub SDK's Google Play Services Native adapter: only its mediation settings.
package com.mopub.nativeads;

import android.os.Bundle;

import com.mopub.common.MediationSettings;

public class GooglePlayServicesNative {
    public static class GooglePlayServicesMediationSettings extends MediationSettings {
        public GooglePlayServicesMediationSettings(Bundle extras) {
            super(extras);
        }
    }
}
