// Stand-in for the MoPub SDK's listener that an adapter's initializeNetwork is handed.
package com.mopub.common;

public interface OnNetworkInitializationFinishedListener {
}
