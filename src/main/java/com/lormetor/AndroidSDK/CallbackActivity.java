/*
 * An Activity that exists to receive activity results: it forwards each result to every loaded
 * bridge through BridgeWrapper and then closes. start stores the callback in a static field before
 * launching. onCreate runs that callback and publishes itself in the static instance field.
 */
package com.lormetor.AndroidSDK;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lormetor.allinone.BridgeWrapper;
import com.lormetor.allinone.listeners.ICallbackActivityResult;

public class CallbackActivity extends Activity {

	public static Activity instance = null;

	private static ICallbackActivityResult callback = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		if (callback != null) {
			callback.onCreate();
		}
		Log.d("CallbackActivity", "create callback activity");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("CallbackActivity", "fire onActivityResult event");

		BridgeWrapper.getInstance().onActivityResult(requestCode, resultCode,
				data);
		// Finishing right after forwarding means each launched instance handles one result and
		// then goes away.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static reference is cleared only if it still points here, so an instance created
		// later is left in place.
		if (instance == this) {
			instance = null;
		}
	}

	public static void start(Context ctx, ICallbackActivityResult callback) {
		CallbackActivity.callback = callback;
		Intent i = new Intent(ctx, CallbackActivity.class);
		ctx.startActivity(i);
	}
}
