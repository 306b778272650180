/*
 * Plugs into MoPub's mediation setup by extending BaseAdapterConfiguration. Every string getter
 * returns an empty string, which satisfies the @NonNull and @Nullable contracts without null, and
 * initializeNetwork has an empty body, so the listener it receives is never called from here.
 */
package com.lormetor.allinone.ads.mopub;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.mopub.common.BaseAdapterConfiguration;
import com.mopub.common.OnNetworkInitializationFinishedListener;

import java.util.Map;

public class MopubAdapterConfiguration extends BaseAdapterConfiguration {
    @NonNull
    @Override
    public String getAdapterVersion() {
        return "";
    }

    @Nullable
    @Override
    public String getBiddingToken(@NonNull Context context) {
        return "";
    }

    @NonNull
    @Override
    public String getMoPubNetworkName() {
        return "";
    }

    @NonNull
    @Override
    public String getNetworkSdkVersion() {
        return "";
    }

    @Override
    public void initializeNetwork(@NonNull Context context, @Nullable Map<String, String> map, @NonNull OnNetworkInitializationFinishedListener onNetworkInitializationFinishedListener) {

    }
}
