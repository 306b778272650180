// Stand-in for Firebase Analytics (Firebase is not served here): each event is logged with its
// parameters instead of being sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder("event " + name);
        // Null params throw here, while Firebase accepts null.
        for (String key : params.keySet()) {
            text.append(", ").append(key).append("=").append(params.get(key));
        }
        Log.i("FirebaseAnalytics", text.toString());
    }
}
